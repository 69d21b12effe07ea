/*
 * Lets the user type a place's latitude and longitude by hand, pick the two directions from
 * dialogs and choose a time zone, then writes these values into the shared boy or girl chart. The
 * GT extra of the starting intent picks the chart; onCreate reads it and fills the time zone
 * spinner from ChartOperations. The direction buttons update latDirIndex and longDirIndex through
 * SelectionDialog. setPlace checks that the four fields are non-empty, calls saveUserDetails and
 * finishes with RESULT_OK and no data, so the caller reads the place from AppConstants.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;

import java.util.ArrayList;
import java.util.List;

public class EnterUserLatitudeLongitude extends BaseActivity {
	/**
	 * Filled from the LatDir and LongDir string arrays; the index fields below point into them and
	 * start at 0.
	 */
	private String[] latDirections;
	private String[] longDirections;
	private EditText latDegreeEdit;
	private EditText latMinEdit;
	private EditText longDegreeEdit;
	private EditText longMinEdit;
	private Button latDirButton;
	private Button longDirButton;
	private Spinner timeZoneSpinner;
	private Spinner stateSpinner;
	private ArrayAdapter<String> timeZoneAdapter;
	/**
	 * Time zone rows from the database; the spinner's selected position is used directly as the
	 * row index when saving.
	 */
	private String[][] timeZoneRows = null;
	private int chartType = -1;
	LinearLayout adLayout;
	private int latDirIndex = 0;
	private int longDirIndex = 0;

	/**
	 * Keeps the stored index and the button label in step; saveUserDetails reads the direction
	 * from latDirections at latDirIndex, not from the button text.
	 */
	private void setLatDirection(int index) {
		latDirIndex = index;
		latDirButton.setText(latDirections[latDirIndex]);
	}
	
	private void setLongDirection(int index) {
		longDirIndex = index;
		longDirButton.setText(longDirections[longDirIndex]);
	}
	
	private void setupViews() {
		
	}

	private void populateTimeZoneList() {
		// Both directions are reset to the first array entry each time the list is populated.
		setLatDirection(0);
		setLongDirection(0);
		// Rows are [0] zone name and [1] offset. Spinner positions match row indexes, which saveUserDetails
		// relies on.
		timeZoneRows = new ChartOperations(this).getAllTimeZones("");
		if (timeZoneRows.length > 0) {
			List<String> items = new ArrayList<String>();
			int count = timeZoneRows.length;
			for (int index = 0; index < count; index++) {
				// Only the trimmed name is displayed, while saveUserDetails saves the untrimmed
				// name from the row as the label.
				items.add(timeZoneRows[index][0].trim());
			}
			timeZoneAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
			timeZoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			timeZoneSpinner.setAdapter(timeZoneAdapter);
		}
	}
	
	/**
	 * Checks only that each of the four fields has at least one character. All empty fields are
	 * reported together in one alert, one line each.
	 */
	private boolean validateInput() {
		boolean result = true;
		String errorMsg = "";
		if(longDegreeEdit.getText().toString().length() < 1)
		{
			errorMsg +=  "Please enter long Degree"+AppConstants.lineSeparator;
			result = false;
		}
		if(longMinEdit.getText().toString().length() < 1)
		{
			errorMsg +=  "Please enter long min"+AppConstants.lineSeparator;
			result = false;
		}
		if(latDegreeEdit.getText().toString().length() < 1)
		{
			errorMsg +=  "Please enter lat Degree"+AppConstants.lineSeparator;
			result = false;
		}
		if(latMinEdit.getText().toString().length() < 1)
		{
			errorMsg +=  "Please enter lat min"+AppConstants.lineSeparator;
			result = false;
		}
		
		if(result == false)
		{
			AppUtils.showAlert(this, getResources().getString(R.string.msg_message), errorMsg);
		}
		
		return result;
	}
	
	private void saveUserDetails() {
		// boyChartType fills boyChart and girlChartType fills girlChart. Any other value saves nothing,
		// yet setPlace still returns RESULT_OK.
		if(chartType == AppConstants.boyChartType) {
			// Marks the boy's place source as CUSTOME and gives the place the fixed name Boy
			// Place.
			AppConstants.boyPlaceSource = AppConstants.StorageMode.CUSTOME;
			AppConstants.boyChart.setPlaceName("Boy Place");
			AppConstants.boyChart.setLatDeg(latDegreeEdit.getText().toString());
			AppConstants.boyChart.setLatMin(latMinEdit.getText().toString());
			AppConstants.boyChart.setLatDir(latDirections[latDirIndex]);
			AppConstants.boyChart.setLonDeg(longDegreeEdit.getText().toString());
			AppConstants.boyChart.setLonMin(longMinEdit.getText().toString());
			AppConstants.boyChart.setLonDir(longDirections[longDirIndex]);
			// Offset and label are read from the same row at the spinner's selected position.
			AppConstants.boyChart.setTimezoneOffset(timeZoneRows[timeZoneSpinner.getSelectedItemPosition()][1]);
			AppConstants.boyChart.setTimezoneLabel(timeZoneRows[timeZoneSpinner.getSelectedItemPosition()][0]);
		}
		if(chartType == AppConstants.girlChartType) {
			AppConstants.girlPlaceSource = AppConstants.StorageMode.CUSTOME;
			AppConstants.girlChart.setPlaceName("Girl Place");
			AppConstants.girlChart.setLatDeg(latDegreeEdit.getText().toString());
			AppConstants.girlChart.setLatMin(latMinEdit.getText().toString());
			AppConstants.girlChart.setLatDir(latDirections[latDirIndex]);
			AppConstants.girlChart.setLonDeg(longDegreeEdit.getText().toString());
			AppConstants.girlChart.setLonMin(longMinEdit.getText().toString());
			AppConstants.girlChart.setLonDir(longDirections[longDirIndex]);
			AppConstants.girlChart.setTimezoneOffset(timeZoneRows[timeZoneSpinner.getSelectedItemPosition()][1]);
			AppConstants.girlChart.setTimezoneLabel(timeZoneRows[timeZoneSpinner.getSelectedItemPosition()][0]);
		}
	}

	public void exit(View view) {
		setResult(RESULT_CANCELED, null);
		finish();
	}

	/**
	 * Dialog row positions match latDirections indexes, so the tapped position is stored directly.
	 */
	public void onClickLatDirection(View view) {
		Resources resources=getResources();
		final SelectionDialog dialog = new SelectionDialog(this, resources.getString(R.string.MsgSelect), latDirections);
		dialog.show();
		dialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.dismiss();
				setLatDirection(position);
			}
		});
	}
	
	public void onClickLongDirection(View view) {
		Resources resources=getResources();
		final SelectionDialog dialog = new SelectionDialog(this, resources.getString(R.string.MsgSelect), longDirections);
		dialog.show();
		dialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.dismiss();
				setLongDirection(position);
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if(savedInstanceState != null)
	            AppUtils.initAppState(getBaseContext());

		setContentView(R.layout.enteruserlati);
		adLayout = (LinearLayout) findViewById(R.id.advLayout);
		setTitle(R.string.Enter_Your_Latitude_And_Longitude);
		latDirections = getResources().getStringArray(R.array.LatDir);
		longDirections = getResources().getStringArray(R.array.LongDir);
		latDirButton = (Button) findViewById(R.id.butLatDir);
		longDirButton = (Button) findViewById(R.id.butLongDir);
		timeZoneSpinner = (Spinner) findViewById(R.id.spinTimeZone);
		longDegreeEdit = (EditText) findViewById(R.id.editTxtVLongDeg);
		longMinEdit = (EditText) findViewById(R.id.editTxtVLongMin);
		latDegreeEdit = (EditText) findViewById(R.id.editTxtVLatDeg);
		latMinEdit = (EditText) findViewById(R.id.editTxtVLatMin);
		// GT must be in the starting intent's extras, because getExtras returns null when the
		// intent carries none.
		chartType = getIntent().getExtras().getInt("GT");
		// Runs after the findViewById calls because it needs the spinner and both direction
		// buttons.
		populateTimeZoneList();
		setupViews();
        if (adView == null)
            loadAd();
	}

    @Override
    protected void onPause(){
        super.onPause();
        // The ad view is detached on pause so onResume can add it again without it still having a
        // parent.
        try{
            adLayout.removeAllViews();
        }catch(Exception ex){

        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        try{
            adLayout.removeAllViews();
        }catch(Exception ex){

        }
        if (adView != null)
            adLayout.addView(adView);


    }

	/**
	 * The result carries no data: on success the caller reads AppConstants.boyChart or girlChart.
	 * Invalid input leaves the screen open after the alert.
	 */
	public void setPlace(View view) {
		if(validateInput() == true)
		{
			saveUserDetails();
			setResult(RESULT_OK, null);
			finish();
		}
	}
}
