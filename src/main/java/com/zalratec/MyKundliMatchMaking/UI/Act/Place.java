/*
 * Screen that shows the birth place held in the boy or girl chart, chosen by the "GT" extra, and
 * passes a city picked in City back to its caller. The city button starts City with request 201,
 * and an OK result from it is forwarded unchanged as this screen's result. setPlace returns
 * selectedCity as a bundle, first saving it as the default city in "MyHoroMatchingPref" if the
 * checkbox is ticked. A banner view shared through BaseActivity.adView is taken out of the layout
 * on pause and put back on resume.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;

public class Place extends BaseActivity {
    
	LinearLayout advLayout;	
	private TextView cityView, longValueView, latValueView, timeZoneView;
	/**
	 * setPlace returns RESULT_OK and data only while this is non-null.
	 */
	private PlaceDetails selectedCity = null;
	private boolean cityDefaultSet = false;
	private int chartType = -1;
	
	/**
	 * chartType must be the boy or girl type. For any other value birthDetails stays null and
	 * the first setText throws.
	 */
	private void showCityDetails() {
		BirthDetails birthDetails = null;
		
		if(chartType == AppConstants.boyChartType) {
			birthDetails = AppConstants.boyChart;
		}
		
		if(chartType == AppConstants.girlChartType){
			birthDetails = AppConstants.girlChart;
		}
		
		cityView.setText(birthDetails.getPlaceName());
		// Degree and minute are joined with a dot and the direction follows two spaces, so degree
		// 28, minute 39 and direction N show as "28.39  N".
		latValueView.setText(birthDetails.getLatDeg() + "." + birthDetails.getLatMin() + "  " +birthDetails.getLatDir());
		longValueView.setText(birthDetails.getLonDeg() + "." + birthDetails.getLonMin() + "  " +birthDetails.getLonDir());
		timeZoneView.setText(birthDetails.getTimezoneOffset() + "");
		
	}
	
	private void applyTypeface() {
		cityView.setTypeface(AppConstants.boldTypeface);
		latValueView.setTypeface(AppConstants.boldTypeface);
		longValueView.setTypeface(AppConstants.boldTypeface);
		timeZoneView.setTypeface(AppConstants.boldTypeface);
	}
	
	/**
	 * Writes only when the checkbox is ticked, and needs selectedCity to be non-null; setPlace
	 * checks that before calling. commit writes synchronously.
	 */
	private void saveDefaultCity() {
		CheckBox chkSetDefaultCity = (CheckBox)findViewById(R.id.cbSetDefaultCity);
		if (chkSetDefaultCity.isChecked()) {
			SharedPreferences.Editor editor = getSharedPreferences("MyHoroMatchingPref", MODE_PRIVATE).edit();
			editor.putInt("CityId", selectedCity.getCityId());
			editor.putString("CityName", selectedCity.getCity());
			editor.putString("LatDeg", selectedCity.getLatDeg());
			editor.putString("LatMin", selectedCity.getLatMin());
			editor.putString("LongDeg", selectedCity.getLonDeg());
			editor.putString("LongMin", selectedCity.getLonMin());
			editor.putString("LatDir", selectedCity.getLatDir());
			editor.putString("LongDir", selectedCity.getLonDir());
			editor.putString("TimeZoneName", selectedCity.getTimezoneName());
			editor.putString("TimeZoneValue", selectedCity.getTimezoneOffset() + "");
			editor.putString("TimeZoneID", selectedCity.getTimeZoneId() + "");
			editor.commit();
		}
	}

	private void bindCityButton() {
		Button cityButton = ( Button ) findViewById(R.id.ButCity);
		cityButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				openCitySearch();
			}
		});
	}

	private void openCitySearch() {
		Intent intent = new Intent(this, City.class);
		// Request code 201 is the one onActivityResult matches.
		startActivityForResult(intent, 201);
	}
	
	public void exitFromPlace(View view) {
		// Returns code 200 with no data, which is neither RESULT_OK nor RESULT_CANCELED, so
		// callers must check for it explicitly.
		setResult(200, null);
		finish();
	}

	public void gotoCityDatabase(View view) {
	}
		
	public void okFromPlace(View view) {
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Any other result from City, such as backing out, leaves this screen open.
		if (requestCode == 201) // result from search city activity
		{
			if (resultCode == RESULT_OK) {
				// The City result intent is passed on as it is, so the caller gets City's extras
				// directly.
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			AppUtils.initAppState(getBaseContext());
		}
		
		setContentView(R.layout.layplace);

		advLayout = (LinearLayout) findViewById(R.id.advLayout);
		
		cityView = (TextView) findViewById(R.id.txtVCity);
		latValueView = (TextView) findViewById(R.id.txtVLatValue);
		longValueView = (TextView) findViewById(R.id.txtVLongValue);
		timeZoneView = (TextView) findViewById(R.id.txtVTimeZoneName);

		// Assumes a "GT" extra is present; without extras getExtras returns null and this line
		// throws.
		chartType = getIntent().getExtras().getInt("GT");
		showCityDetails();

		bindCityButton();
		setTitle(R.string.FoTitleSearchCity);
		
		applyTypeface();
		
		// Loads an ad only while no shared view exists; onResume does the attaching.
		if(BaseActivity.adView==null){
			loadAd();

		}
		
	}
	
	protected void onPause() {
		super.onPause();
		try{
			// Detaching on pause frees the shared ad view so the next screen can attach it,
			// because a view can have only one parent.
			advLayout.removeAllViews();
		}catch(Exception ex){

		}
	}
	
	protected void onResume() {
		super.onResume();
		applyTypeface();
		try{
			// Clearing first stops the same shared view being added twice when the screen resumes.
			advLayout.removeAllViews();
		}catch(Exception ex){

		}
		if(BaseActivity.adView!=null)
			advLayout.addView(BaseActivity.adView);
	}
	
	
	/**
	 * Called from the layout; it always finishes the screen, with or without a result.
	 */
	public void setPlace(View view){
		Intent result = null;
		// With no selected city the caller gets RESULT_CANCELED and null data.
		int resultCode = RESULT_CANCELED;
		if(selectedCity != null) {
			saveDefaultCity();
			Bundle bundle = AppUtils.toBundle(selectedCity);
			result = new Intent();
			result.putExtras(bundle);
			resultCode = RESULT_OK;
		}
		setResult(resultCode, result);
		finish();
		
	}	
}
