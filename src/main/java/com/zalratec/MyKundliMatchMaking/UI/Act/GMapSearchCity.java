/*
 * Turns a typed place name into a birth-place result for the screen that started it.
 * searchCityGMap geocodes the text into at most five Address entries and lists them in dialog 0.
 * Picking one runs selectAddress, which stores the address and coordinates. It then either starts
 * CountryLookupTask or, without a country code, opens SearchCountry for request 202. The country
 * dialog (id 1) and SearchCountry both lead to loadTimeZone. Every route ends in returnResult,
 * which turns the shared latitude, longitude, address and timeZoneOffset fields into a
 * PlaceDetails on the result Intent and finishes.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GMapSearchCity extends BaseActivity {
	/**
	 * Labels for the search-result dialog, one per geocoded address and in the same order, so a
	 * dialog row index is also an index into addresses.
	 */
	private String[] cityNames;
	/**
	 * Latest geocoder results; null until the first search, and cleared before each new one.
	 */
	private List<Address> addresses;
	private String address;
	boolean searchPending = false;
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Chart side read from the GT extra; returnResult compares it with boyChartType and
	 * girlChartType.
	 */
	private int launchType = -1;
	private EditText searchText;
	LinearLayout adLayout;
	String extraText = null;

	/**
	 * Offset in hours as text; returnResult parses it with Float.valueOf, so it must hold a number
	 * by then.
	 */
	String timeZoneOffset = "";
	/**
	 * Written by selectAddress and read by CountryLookupTask's fallback after the task finishes.
	 */
	String countryCode = "";

	/**
	 * Asks the time-zone service for the standard offset at the coordinates. When that fails, the
	 * offset of countryCode is taken, so countryCode must be assigned before execute.
	 */
	private class CountryLookupTask extends AsyncTask<String, Void, Void> {
		/**
		 * Copies taken at construction that shadow the activity's fields, so the lookup uses the
		 * coordinates chosen when it was started.
		 */
		double latitude, longitude;
		String foundOffset;

		public CountryLookupTask(double lat, double lon) {
			latitude = lat;
			longitude = lon;
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Runs off the main thread; a failed request or a response without the rawOffset
				// tags lands in the catch and leaves foundOffset null.
				foundOffset = GPSPlaceDetails.readRawOffset(GPSPlaceDetails.fetchTimeZone(latitude, longitude));
			} catch (Exception e) {
				foundOffset = null;
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			onLookupDone(result);
		}

		protected void onLookupDone(Void result) {
			// Runs on the main thread via onPostExecute, so it can write the activity field and
			// finish the activity.
			timeZoneOffset = foundOffset != null ? foundOffset : AppUtils.getTimezoneForCountry(countryCode);
			returnResult();
		}

	}

	// ============== following used for country event -- start

	protected Map<String, String> countryCodes = new HashMap<String, String>();
	private String[] countryNames = null;

	/**
	 * Reads the country's offset from ChartOperations; a null answer becomes the fixed string
	 * "5.5" before returnResult finishes the activity.
	 */
	private void loadTimeZone(String countryId) {
		ChartOperations chartOperations = new ChartOperations(this);
		timeZoneOffset = chartOperations.getCountryTimeZone(countryId);
		if (timeZoneOffset == null) {
			timeZoneOffset = "5.5";
		}
		returnResult();
	}

	private void showCountryDialog() {
		try {
			// Drops the cached dialog 1 so onCreateDialog builds it again from the new
			// countryNames; otherwise showDialog would reuse the old list.
			removeDialog(1);
			countryCodes.clear();
			ChartOperations chartOperations = new ChartOperations(this);
			// Each returned row is read as the id at index 0 and the display name at index 1.
			String[][] country = chartOperations.searchCountries("");
			countryNames = new String[country.length];
			for (int i = 0; i < country.length; i++) {
				countryNames[i] = country[i][1];
				countryCodes.put(String.valueOf(i), country[i][0]);
			}
			showDialog(1);
		} catch (Exception e) {
			AppUtils.showAlert(this, "Error", e.getMessage());
		}
	}

	// ============== end of country event

	// ===============country event handler
	DialogInterface.OnClickListener handleCountry = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int item) {
			// The tapped row's position finds the id stored under the same position in
			// showCountryDialog.
			loadTimeZone(countryCodes.get(String.valueOf(item)).trim());
		}
	};

	/**
	 * Joins the address lines with commas and drops the last comma. With no lines, address keeps
	 * its previous value, and missing coordinates likewise keep the previous latitude or
	 * longitude. A null or failing country code falls back to the country search screen.
	 */
	private void selectAddress(int index) {
		int n = 0;
		String info = "";
		for (n = 0; n <= addresses.get(index).getMaxAddressLineIndex(); n++) {
			info += addresses.get(index).getAddressLine(n) + ",";
		}
		if (info.length() > 0) {
			address = info.substring(0, info.length() - 1);
		}

		if (addresses.get(index).hasLatitude()) {
			latitude = addresses.get(index).getLatitude();
		}
		if (addresses.get(index).hasLongitude()) {
			longitude = addresses.get(index).getLongitude();
		}

		boolean found = true;

		try {
			countryCode = addresses.get(index).getCountryCode();
			found = (countryCode != null);
		} catch (Exception e) {
			found = false;
		}
		if (found) {
			// The task finishes the activity through returnResult once the offset is known, so
			// nothing follows here.
			new CountryLookupTask(latitude, longitude).execute();
		} else {
			// Request code 202 is matched in onActivityResult, which continues with loadTimeZone.
			startActivityForResult(new Intent(this, SearchCountry.class), 202);
		}
	}

	/**
	 * The tapped row index is used directly as an index into addresses, which depends on cityNames
	 * being built in the same order.
	 */
	DialogInterface.OnClickListener handleSearchResultEvent = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, final int index) {
			selectAddress(index);

		}
	};

	/**
	 * Splits each coordinate into unsigned whole degrees and truncated whole minutes, dropping
	 * seconds. For example, latitude -33.87 gives latDir S, degrees 33 and minutes (int)(0.87*60)
	 * = 52.
	 */
	private void returnResult() {
		String latDir = "N", lonDir = "E";
		double absLat = latitude;
		double absLon = longitude;
		if (absLat < 0) {
			latDir = "S";
			absLat *= -1;
		}
		if (absLon < 0) {
			lonDir = "W";
			absLon *= -1;
		}
		int latDeg = (int) absLat;
		String latDegrees = String.valueOf(latDeg);
		String latMinutes = String.valueOf((int) ((absLat - latDeg) * 60));
		int lonDeg = (int) absLon;
		String lonDegrees = String.valueOf(lonDeg);
		String lonMinutes = String.valueOf((int) ((absLon - lonDeg) * 60));

		Bundle extras;
		PlaceDetails placeDetail = new PlaceDetails();
		// Only boyChartType and girlChartType fill the place, so any other launchType returns an empty
		// PlaceDetails. A non-numeric timeZoneOffset makes Float.valueOf throw, and the catch only
		// logs, so no result is set and the activity stays open.
		try{
			if (launchType == AppConstants.boyChartType) {
				AppConstants.boyPlaceSource = AppConstants.StorageMode.GMAP;
				placeDetail.setDst("0");
				placeDetail.setCity(address);
				placeDetail.setLatDeg(latDegrees);
				placeDetail.setLatMin(latMinutes);
				placeDetail.setLatDir(latDir);
				placeDetail.setLonDeg(lonDegrees);
				placeDetail.setLonMin(lonMinutes);
				placeDetail.setLonDir(lonDir);
				placeDetail.setTimezoneOffset(Float.valueOf(timeZoneOffset));
				placeDetail.setTimezoneName("TGMap");
			}
			if (launchType == AppConstants.girlChartType) {
				AppConstants.girlPlaceSource = AppConstants.StorageMode.GMAP;
				placeDetail.setDst("0");
				placeDetail.setCity(address);
				placeDetail.setLatDeg(latDegrees);
				placeDetail.setLatMin(latMinutes);
				placeDetail.setLatDir(latDir);
				placeDetail.setLonDeg(lonDegrees);
				placeDetail.setLonMin(lonMinutes);
				placeDetail.setLonDir(lonDir);
				placeDetail.setTimezoneOffset(Float.valueOf(timeZoneOffset));
				placeDetail.setTimezoneName("TGMap");
			}
			extras = AppUtils.toBundle(placeDetail);
			Intent returnIntent = new Intent();
			// The incoming RC value is sent back so the caller can tell which request this result
			// answers.
			returnIntent.putExtra("RC",requestCode);
			returnIntent.putExtras(extras);
			setResult(RESULT_OK, returnIntent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private int requestCode = 0;

	/**
	 * The starting Intent must carry extras, since GT is read through getExtras; ST, when present,
	 * pre-fills the search box.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is restored from saved state, app-wide state is set up again before
		// the layout is inflated.
		if (savedInstanceState != null)
			AppUtils.initAppState(getBaseContext());
		setContentView(R.layout.laysearchcitygmap);
		adLayout = (LinearLayout) findViewById(R.id.advLayout);

		setTitle(R.string.Get_City_From_GMap);

		searchText = (EditText) findViewById(R.id.searchText);
		launchType = getIntent().getExtras().getInt("GT");
		String initialSearch = getIntent().getExtras().getString("ST");
		requestCode = getIntent().getIntExtra("RC", 0);
		if (initialSearch != null)
			searchText.setText(initialSearch);

		searchText.setTypeface(AppConstants.boldTypeface);

		// loadAd runs only while adView is null; onResume attaches the ad to adLayout.
		if (adView == null) {
			loadAd();
		}

	}

	/**
	 * Id 0 lists cityNames with handleSearchResultEvent, id 1 lists countryNames with
	 * handleCountry, and any other id yields null. The arrays must be filled before showDialog,
	 * because the dialog is cached until removeDialog.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == 0) {
			ContextThemeWrapper themedContext = new ContextThemeWrapper(this, R.style.MyTheme);
			AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
			builder.setTitle("Search Result").setIcon(null).setItems(cityNames, handleSearchResultEvent).create();
			dialog = builder.create();
		}
		if (id == 1) {
			ContextThemeWrapper themedContext = new ContextThemeWrapper(this, R.style.MyTheme);
			AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
			builder.setTitle("Choose your Country").setIcon(null).setItems(countryNames, handleCountry).create();
			dialog = builder.create();
		}
		return dialog;
	}

	/**
	 * Only request 202 is handled, and only with RESULT_OK; a cancelled country screen leaves this
	 * activity open. The countryID extra must be present, since it is trimmed directly.
	 */
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		if (requestCode == 202) {
			if (resultCode == RESULT_OK) {
				String countryID = intent.getExtras().getString("countryID").trim();
				loadTimeZone(countryID);
			}
		}
	}

	public void searchCityGMap(View v) {

		String cityName = searchText.getText().toString();
		// Blank or whitespace-only text gets a prompt instead of a lookup.
		if (cityName.trim().length() > 0) {
			// Clearing the list and removing dialog 0 makes the next showDialog(0) rebuild from
			// the new cityNames instead of reusing the cached dialog.
			if (addresses != null) {
				addresses.clear();
				removeDialog(0);
			}
			cityNames = null;

			try {
				Context ctx = getBaseContext();
				// Sets English as both the default locale and the base context's resource locale
				// before the Geocoder is created, since Geocoder(Context) uses the default locale.
				Locale.setDefault(Locale.ENGLISH);
				Configuration config = new Configuration();
				config.locale = Locale.ENGLISH;
				ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());
				Geocoder geocoder = new Geocoder(getBaseContext());
				// Asks for at most 5 matches; an IOException or a null list goes to the outer
				// catch and shows "Internal Error...".
				addresses = geocoder.getFromLocationName(cityName, 5);
				if (addresses.size() > 0) {
					String info = "";
					int index = 0;

					cityNames = new String[addresses.size()];
					for (int i = 0; i < addresses.size(); i++) {
						info = "";
						// A line that throws is skipped, so a label can have fewer parts than the
						// address has lines.
						for (int n = 0; n <= addresses.get(i).getMaxAddressLineIndex(); n++) {
							try {
								info += addresses.get(i).getAddressLine(n) + ",";
							} catch (Exception e) {

							}
						}
						if (info.length() > 0) {
							// Drops the trailing comma, e.g. "A,B,C," becomes "A,B,C".
							info = info.substring(0, info.length() - 1);
						}
						cityNames[index] = info;
						index++;
					}
					if (index > 0) {
						showDialog(0);
					}
				} else {
					AppUtils.showAlert(this, getResources().getString(R.string.msg_message),
							getResources().getString(R.string.City_not_found));
				}
			} catch (Exception e) {
				AppUtils.showAlert(this, getResources().getString(R.string.msg_message), "Internal Error...");
			}

		} else {
			AppUtils.showAlert(this, null, "Enter address ");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The ad view is detached while paused and re-added in onResume; failures here are
			// ignored.
			adLayout.removeAllViews();
		} catch (Exception e) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Cleared first so the ad view is never added while it still has this parent, which
			// addView would reject.
			adLayout.removeAllViews();
		} catch (Exception e) {

		}
		if (adView != null) {
			adLayout.addView(adView);
		}

	}

	/**
	 * Finishes without setResult, so the caller receives RESULT_CANCELED.
	 */
	public void exitFromSearchCity(View v) {
		finish();
	}
}
