package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;

import java.util.HashMap;
import java.util.Map;

/**
 * This Activity is responsible for showing Country List and selecting a country to return back to the
 * activity which called it.
 */
public class SearchCountry extends BaseActivity {
    private String[] countryNames = null;//Store the names of the Countries
    protected EditText searchText;
    protected ListView countryList;
    protected Map<String, String> countryCodes = new HashMap<String, String>();
    LinearLayout adContainer;

    private void showMessage(String message) {
        AppUtils.showAlert(this, getResources().getString(R.string.msg_message), message);
    }

    /**
     * Returns user back to the activity who called this activity with selected country
     *
     * @param name   name of selected Country.
     * @param positionKey list position of the selected country, as a string.
     */
    private void returnSelectedCountry(String name, String positionKey) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        // countryCodes is keyed by list position as a string, so the third row has key "2". A key
        // missing from the last search gives a null countryID in the result.
        extras.putString("countryID", countryCodes.get(positionKey));
        extras.putString("countryName", name);
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Exits from Activity, called from a button's onClick in the layout
     *
     * @param v Clicked View item
     */
    public void exitFromSearchCountry(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only when the activity is recreated, not on first launch.
        if (savedInstanceState != null) {
            AppUtils.initAppState(getBaseContext());

        }

        setContentView(R.layout.laysearchcountry);
        adContainer = (LinearLayout) findViewById(R.id.advLayout);
        this.setTitle(R.string.FoTitleSearchCountry);
        searchText = (EditText) this.findViewById(R.id.searchText);
        countryList = (ListView) this.findViewById(R.id.lstCountry);
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                String selectedName = (String) countryList.getItemAtPosition(position);
                // The row position doubles as the countryCodes key, so the list must show its rows
                // in the order of the last search.
                returnSelectedCountry(selectedName, String.valueOf(position));
            }
        });

        searchText.setTypeface(AppConstants.boldTypeface);
        if (adView == null) {
            loadAd();
        }

    }

    /**
     * Creates Result After Search
     *
     * @param id identifier for dialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(this, R.style.MyTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
        builder.setTitle(getResources().getString(R.string.Msg_Search_Result))
                .setIcon(R.drawable.notification_icon)
                .setItems(countryNames, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        String selectedName = countryNames[which];
                        returnSelectedCountry(selectedName, String.valueOf(which));
                    }
                }).create();

        return builder.create();
    }

    protected void onPause() {

        super.onPause();
        try {
            adContainer.removeAllViews();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Cleared first so the ad view is never added to this container twice. Exceptions are
            // ignored, for example when the layout has no advLayout and the container is null.
            adContainer.removeAllViews();
        } catch (Exception e) {
        }
        if (adView != null) {
            adContainer.addView(adView);
        }
    }

    /**
     * Executes when search button is clicked.
     *
     * @param v Clicked view
     */
    public void searchUserCountry(View v) {
        try {
            // showDialog caches dialog 0 after it is first created. It is removed here so
            // onCreateDialog rebuilds it with the new countryNames.
            removeDialog(0);
            // Cleared before the search so no code from an earlier result survives. If the search
            // finds nothing, the map stays empty.
            countryCodes.clear();
            ChartOperations chartOperations = new ChartOperations(this);
            // Each row holds the country code at index 0 and the display name at index 1. A null
            // result means no country matched.
            String[][] countryRows = chartOperations.searchCountries(searchText.getText().toString());
            if (countryRows == null) {
                showMessage(getResources().getString(R.string.Msg_country_not_found));
            } else {

                countryNames = new String[countryRows.length];
                for (int i = 0; i < countryRows.length; i++) {
                    countryNames[i] = countryRows[i][1];
                    // Names and codes share index i, which is the same index the result dialog
                    // passes back as which.
                    countryCodes.put(String.valueOf(i), countryRows[i][0]);
                }
                showDialog(0);
            }
        } catch (Exception e) {
            AppUtils.showAlert(this, "Error", e.getMessage());
        }
    }


}
