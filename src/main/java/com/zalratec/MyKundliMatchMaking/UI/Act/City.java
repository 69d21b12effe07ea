/*
 * Lets the user find a place by name in the local city database, in an online place search, or in
 * both, and returns the chosen place to the calling activity as a result bundle. searchCity checks
 * the query and calls performSearch, which fills cityListView and cityIdMap; list positions are
 * the map keys, so a tapped row finds its id by position. useLocalDatabase and useOnline record
 * which source filled the list, and onCitySelected uses them either to read the city and its time
 * zone from the database or to start PlaceDetailTask, whose result fillBirthPlace converts. Both
 * paths end with setResult(RESULT_OK) and finish, while exitFromSearchCity returns
 * RESULT_CANCELED.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.zalralor.android.model.PlaceInfo;
import com.zalralor.android.service.PlaceSearchService;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This activity shows search city screen of my match making application.
 */
public class City extends BaseActivity{
    boolean cityLoaded = false;
	protected EditText searchEditText;
	RadioButton databaseRadio;
	RadioButton onlineRadio;
	RadioButton bothRadio;
	LinearLayout advLayout;
    private ProgressDialog dialog;
    private String[] messages = {"d`i;k izrh{kk djsa", "Please wait..."};

	/**
	 * Maps a list row position, as a string, to the id of the place in that row. For database
	 * results the value is a numeric city id, and for online results it is an online place id. The
	 * map is cleared at each search and rebuilt with the list.
	 */
	protected Map<String, String> cityIdMap = new HashMap<String, String>();
	private double latitude = 0;
	private double longitude = 0;
	protected ListView cityListView;
	protected String currentQuery = "";
	/**
	 * Set by performSearch when the local search filled the list; onCitySelected then parses the
	 * map value as a local city id.
	 */
	protected boolean useLocalDatabase = true;
	/**
	 * Lets the focus listener change the soft input mode on the first focus change only.
	 */
	boolean firstFocus = true;
	/**
	 * Set only by OnlineCitySearchTask once it shows at least one online row; performSearch clears
	 * it before each search.
	 */
	protected boolean useOnline = false;

	/**
	 * Non-cancellable, indeterminate dialog that both tasks pass to AppUtils.showProgressDialog;
	 * onPostResume builds a new one.
	 */
	private void createProgressDialog() {
		dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		dialog.setIndeterminate(true);
	}

	
	/**
	 * Load city by Id from the local database and return it to the caller.
	 * @param cityId id of the city in the local database
	 */
	private void loadCityById(int cityId)
	{
		
		// Any exception from the lookups, such as a missing city or time zone, keeps the screen
		// open and shows the exception message in a toast instead of returning a result.
		try {
			// Two lookups: the city by cityId, then its time zone record keyed by the city's
			// time zone id. Timezone offset, timezone name and time zone id are copied from the
			// time zone record.
			PlaceDetails city=new ChartOperations(this).getCity(cityId);
			PlaceDetails timeZone=new ChartOperations(this).getTimeZone(city.getTimeZoneId());
			city.setTimezoneOffset(timeZone.getTimezoneOffset());
			city.setTimeZoneId(timeZone.getTimeZoneId());
			city.setTimezoneName(timeZone.getTimezoneName());
			
			// The place is packed into extras by AppUtils.toBundle and returned with RESULT_OK,
			// and finish closes the search screen so the caller receives it.
			Bundle placeExtras = AppUtils.toBundle(city);
			Intent intent = new Intent();
			intent.putExtras(placeExtras);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			Toast.makeText(City.this, e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Fill place details from an online search result and return them to the caller.
	 *
	 * @param onlinePlace place found online
	 */
	private void fillBirthPlace(PlaceInfo onlinePlace) {
		
		// Built with no local ids: the city, country and time zone ids are set to -1 below, so it
		// does not point to any database row.
		PlaceDetails city = new PlaceDetails();
		
		try {
			
			// degrees and minutes of latitude and longitude, their directions and timezone
			
			String latDegreeText = "";
			String latMinuteText = "";
			String timeZoneName="";
			String lonDegreeText = "";
			String longDir = "";
			String lonMinuteText = "";
			String latDir = "";
			
			// Degrees are truncated toward zero, and minutes are the fractional part times 60,
			// also truncated. For latitude -33.87, latDegrees is -33, exactLatMinutes is about
			// -52.2 and latMinutes is -52; the sign is removed below and latDir becomes S.
			float decimalLat = Float.valueOf(onlinePlace.getLatitude().trim());
			int latDegrees = (int) decimalLat;
			float decimalLon = Float.valueOf(onlinePlace.getLongitude().trim());
			int lonDegrees = (int) decimalLon;
			float exactLatMinutes = 60 * (decimalLat - latDegrees);
			int latMinutes = (int) exactLatMinutes;
			float exactLonMinutes = 60 * (decimalLon - lonDegrees);
			int lonMinutes = (int) exactLonMinutes;

			// The zone name always shows a sign. An offset of 5.5 gives GMT+5.5, and -4 gives
			// GMT-4.0 because a negative float already prints its minus sign.
			if (Float.valueOf(onlinePlace.getTimezone().trim()) < 0.0) {
				timeZoneName="GMT"+String.valueOf(Float.valueOf(onlinePlace.getTimezone().trim()));
			} else {
				timeZoneName="GMT+"+String.valueOf(Float.valueOf(onlinePlace.getTimezone().trim()));
			}


			if (Float.valueOf(onlinePlace.getLatitude().trim()) < 0.0) {
				// latDegreeText receives the unsigned whole degrees of latitude, and latMinuteText
				// the unsigned latitude minutes.
				latDegreeText = String.valueOf((int) (Float.valueOf(onlinePlace.getLatitude().trim()) * -1));
			} else {
				latDegreeText = String.valueOf((int) Float.parseFloat(onlinePlace.getLatitude().trim()));
			}

			// Minutes keep the sign of the coordinate, so a negative latitude gives negative
			// minutes, which are flipped here.
			if (latMinutes < 0) {
				latMinuteText = String.valueOf(latMinutes * -1);
			} else {
				latMinuteText = String.valueOf(latMinutes);
			}

			//setting parameters
			 if (decimalLat < 0.0) {
				latDir = "S";
			} else {
				latDir = "N";
			}

			if (Float.valueOf(onlinePlace.getLongitude().trim()) < 0.0) {
				// lonDegreeText and lonMinuteText are the unsigned longitude degrees and minutes,
				// and the sign is carried only by longDir.
				lonDegreeText = String.valueOf((int) (Float.valueOf(onlinePlace.getLongitude().trim()) * -1));
			} else {
				lonDegreeText = String.valueOf((int) Float.parseFloat(onlinePlace.getLongitude().trim()));
			}
			
			if (lonMinutes < 0) {
				lonMinuteText = String.valueOf(lonMinutes * -1);
			} else {
				lonMinuteText = String.valueOf(lonMinutes);
			}
			
			if (Float.valueOf(onlinePlace.getLongitude().trim()) < 0.0) {
				longDir = "W";
			} else {
				longDir = "E";
			}
			
			city.setCityId(-1);
			city.setCountryId(-1);
			city.setTimeZoneId(-1);
			city.setCity(onlinePlace.getName());
			city.setLonDeg(lonDegreeText);
			city.setLonMin(lonMinuteText);
			city.setLonDir(longDir);
			city.setLatDeg(latDegreeText);
			city.setLatMin(latMinuteText);
			city.setLatDir(latDir);
			city.setTimezoneName(timeZoneName);
			city.setTimezoneOffset(Float.valueOf(onlinePlace.getTimezone().trim()));
			city.setTimeZoneId(-1);
			Bundle placeExtras = AppUtils.toBundle(city);
			Intent intent = new Intent();
			// CityID is added to the extras as the string -1 after toBundle, alongside the -1 city
			// id already set on the PlaceDetails.
			placeExtras.putString("CityID", "-1");
			intent.putExtras(placeExtras);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception ex) {
			// A missing or non-numeric latitude, longitude or time zone throws above, and the user
			// sees this toast while the screen stays open.
			Toast.makeText(City.this, "Place detail not  found",
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Load the selected city from the local database or online.
	 *
	 * @param selectedItem text of the selected list item
	 * @param key key of the city id in the city map
	 * @param position position of the selected list item
	 */
	private void onCitySelected(String selectedItem, String key, int position) {
		// The key is the tapped row position. With local results the map value is parsed as a city
		// id; with online results it is the place id that PlaceDetailTask fetches.
		if(useLocalDatabase)
		{
			loadCityById(Integer.valueOf(cityIdMap.get(key)));
		}
		if(useOnline)
		{
			new PlaceDetailTask(cityIdMap.get(key)).execute();
		}
	}
	
	/**
	 * check City name is valid of not
	 */
	private boolean validateSearchText()
	{
		// Requires at least three characters after trimming, so " ab " fails. On success any
		// earlier error on the field is cleared; on failure the caller sets the error.
		boolean result=false;
		if(searchEditText.getText().toString().trim().length()<3)
		{
			result=false;
		}else
		{
			result=true;
			searchEditText.setError(null);
		}
		return result;
	}
	
	private void showCityNotFound() {
		new CustomToast(this, getLayoutInflater(), this)
				.show(getResources().getString(R.string.City_not_found));
    }
	
	/**
	 * Search City from both online and local database
	 */
	private void performSearch()
	{
		List<String> items = new ArrayList<String>();
		String query = searchEditText.getText().toString();
		
			// The radio buttons pick the source. Both flags are cleared first so that a flag left
			// from an earlier search cannot send a tap to the wrong source.
			boolean searchLocal = databaseRadio.isChecked();
            boolean searchOnline = onlineRadio.isChecked();
            boolean searchBoth = bothRadio.isChecked();
            useLocalDatabase = false;
            useOnline = false;
            
            items.clear();
            this.cityIdMap.clear();
            if(searchLocal || searchBoth)
            {
                try
                {
                    items.clear();
                   // Each row from searchCity is [0] city id and [1] display text. The row index i
                   // becomes the cityIdMap key, matching the list position.
                   String[][] cities = new ChartOperations(this).searchCity(query); 
                    if(cities != null)
                    {
                    	for(int i = 0; i < cities.length ; i++)
                    	{
                    		items.add(cities[i][1]);
                    		cityIdMap.put(String.valueOf(i), cities[i][0]);
                    	}
                    }
                    if(items.size() > 0)
                    {
                    	useLocalDatabase =  true;
                    }
                    else
                    {
                    	useLocalDatabase = false;
                    }
                }catch(Exception ex)
                {
                      useLocalDatabase = false;
                }
      
                // The local list is set even when it is empty, which clears earlier results from
                // the screen.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
        				R.layout.simple_list_item_1, items);
                cityListView.setAdapter(adapter);
                
                // The not-found message is shown here only for a local-only search; for online or
                // both, the online task reports the outcome.
                if(items.size() == 0 && searchOnline == false && searchBoth == false)
                {
                	showCityNotFound();
                }
                
            }
            
           // For "both", the online search runs only when the local search found nothing or
           // failed, so local results take precedence.
           if(searchOnline || searchBoth)
           {
        	   if(useLocalDatabase == false)
        	   {
                   new OnlineCitySearchTask().execute();
        	   }
           }
	}
	
	/**
	 * Show search city screen.
	 * 
	 * @param savedInstanceState saved state, or null
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null)
            AppUtils.initAppState(getBaseContext());
		setContentView(R.layout.city);
		advLayout = (LinearLayout) findViewById(R.id.advLayout);
		setTitle(R.string.FoTitleSearchCity);
		searchEditText = (EditText) findViewById(R.id.searchText);
		databaseRadio = (RadioButton) findViewById(R.id.rbDatabase);
		onlineRadio = (RadioButton) findViewById(R.id.rbOnline);
		bothRadio = (RadioButton) findViewById(R.id.rbFromBoth);
		cityListView = (ListView) findViewById(R.id.lstCity);
		createProgressDialog();
		// The row position, turned into a string, is the key that onCitySelected looks up in
		// cityIdMap.
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String selectedItem = (String) cityListView
						.getItemAtPosition(position);
				onCitySelected(selectedItem, String.valueOf(position), position);
			}
			
		});

        // The ad is loaded only when none exists yet; onResume attaches it to advLayout and
        // onPause detaches it.
        if (adView == null)
            loadAd();

		searchEditText.setTypeface(AppConstants.boldTypeface);		
		searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On the first focus change only, the window's soft input mode is set to keep the
				// keyboard hidden; later focus changes leave the mode as it is.
				if(firstFocus == true)
				{
					firstFocus = false;
					getWindow().setSoftInputMode(
						    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						 );
				}
				
			}
			
		});

	}

    @Override
    protected void onPause(){
        super.onPause();
        // The ad view is removed on pause so it can be added again on resume; adding a view that
        // still has a parent throws.
        try{
            advLayout.removeAllViews();
        }catch(Exception ex){

        }
    }

    @Override
    protected void onPostResume(){
        super.onPostResume();
        searchEditText.setTypeface(AppConstants.boldTypeface);
        createProgressDialog();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Clearing first leaves advLayout holding only the ad when it is added again below.
        try{
            advLayout.removeAllViews();
        }catch(Exception ex){

        }
        if (adView != null)
            advLayout.addView(adView);

    }
	/**
	 * Search city from local database and online database.
	 * 
	 * @param view clicked view
	 */
	public void searchCity(View view) {
		// Valid input hides the keyboard and then searches; invalid input only sets the field
		// error and runs no search.
		if(validateSearchText() ==true){
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
        	  .hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
              performSearch();
		}else{
			searchEditText.setError(getResources().getString(R.string.enter_valid_city_name));
		}
		
	}

	/**
	 * Go back to previous screen of my match making application.
	 * 
	 * @param view clicked view
	 */
	public void exitFromSearchCity(View view) {
		// RESULT_CANCELED with no data tells the caller that no place was chosen.
		setResult(RESULT_CANCELED, null);
		finish();
	}

	/**
	 * Runs the online place search off the UI thread. onPreExecute applies the chosen language to
	 * the resources and shows the dialog, doInBackground calls PlaceSearchService, and
	 * onPostExecute fills the list and cityIdMap on the UI thread.
	 */
	private class OnlineCitySearchTask extends
			AsyncTask<String, Integer, Void> {
		boolean success = false;
		ArrayList<PlaceInfo> places = null;
		List<String> displayItems = new ArrayList<String>();
		/**
		 * The query is read when the task is constructed in performSearch, on the UI thread, so
		 * doInBackground does not touch the view.
		 */
		String query = searchEditText.getText().toString();

		@Override
		protected void onPreExecute() {
			Context context = getBaseContext();
			displayItems.clear();
			Locale locale = null;
			// Locale hi is chosen for altLanguage and English for defaultLanguage, and the
			// configuration update applies it to the base context's resources.
			if(AppConstants.selectedLanguage == AppConstants.altLanguage)
				locale = new Locale("hi");
			if(AppConstants.selectedLanguage == AppConstants.defaultLanguage)
				locale = Locale.ENGLISH;
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
			dialog =  AppUtils.showProgressDialog(City.this, dialog, AppConstants.regularTypeface);
		}

		@Override
		protected void onPostExecute(Void result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			// Each place is shown as "name, region", and its place id is keyed by index to match
			// the list positions. useOnline is set only when there is at least one row.
			if (success == true && places != null) {
				for (int i = 0; i < places.size(); i++) {
					displayItems.add(places.get(i).getName().trim() + ", "
							+ places.get(i).getRegion().trim());
					cityIdMap.put(String.valueOf(i), places.get(i).getPlaceId()); 						
				}
                if(displayItems.size() > 0)
                {
                	useOnline = true;
                	cityListView.setAdapter(new ArrayAdapter<String>(City.this,
    						R.layout.simple_list_item_1, displayItems));
                }
				
			} else {
               // A failed service call or a null list shows not-found. A successful but empty list
               // shows an empty list with no message.
               showCityNotFound();
			}
			cityListView.setAdapter(new ArrayAdapter<String>(City.this,
					R.layout.simple_list_item_1, displayItems));
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Any exception from the service is caught and leaves success false, so
				// onPostExecute reports not found.
				PlaceSearchService placeSearchService = new PlaceSearchService();
				places = placeSearchService.searchPlaces(query);
				success = true;
			} catch (Exception e) {
				success = false;
			}
			return null;
		}
	}

	/**
	 * Fetches full details for one online place id in the background and passes them to
	 * fillBirthPlace, which returns them to the caller.
	 */
	private class PlaceDetailTask extends AsyncTask<String, Integer, Void> {
		String placeId = "";
		boolean success = false;
		PlaceInfo placeDetail = null;

		PlaceDetailTask(String id) {
			placeId = id;
		}

		@Override
		protected void onPreExecute() {
			Context context = getBaseContext();
			Locale locale = null;
			if(AppConstants.selectedLanguage == AppConstants.altLanguage)
				locale = new Locale("hi");
			if(AppConstants.selectedLanguage == AppConstants.defaultLanguage)
				locale = Locale.ENGLISH;
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
			dialog =
                    AppUtils.showProgressDialog(City.this,
                            dialog, AppConstants.regularTypeface);
		}

		@Override
		protected void onPostExecute(Void result) {
			if (dialog != null) {
				dialog.dismiss();
			}

			// A failed call or a null detail shows a toast and keeps the screen open for another
			// choice.
			if (success == true & placeDetail != null) {
				fillBirthPlace(placeDetail);	
			} else {
				Toast.makeText(City.this, "Place detail not  found",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				PlaceSearchService placeSearchService = new PlaceSearchService();
				placeDetail = placeSearchService.getPlaceDetail(placeId);
				success = true;
			} catch (Exception e) {
				success = false;
			}
			return null;
		}
	}
}
