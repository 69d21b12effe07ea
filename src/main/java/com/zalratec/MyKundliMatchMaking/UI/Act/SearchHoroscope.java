package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.network.ChartStore;

/**
 * This Activity used to search the horoscope on server or locally based on whether Local or Online radio button is selected.
 */
public class SearchHoroscope extends BaseActivity {


    ImageView menuIcon;
    TextView titleText;


    EditText searchText;
    protected String[][] onlineResults;
    LinearLayout adContainer;
    private LinearLayout userLayout;
    private TextView userIdText;

    private RadioButton localRadio;
    private RadioButton onlineRadio;

    private int chartType = -1;
    private String[][] localResults = null;
    private String[] kundliNames = null;

    String errorMessage = "";
    ProgressDialog progressDialog = null;
    AlertDialog optionsDialog = null;

    /**
     * Closes this screen.
     *
     * @param view Clicked view
     */
    public void exitFromSearchHoroscope(View view) {
        finish();
    }

    /**
     * Called when the search is requested; on basis of selected option(Online or Local)
     * search query is fired and result is shown back
     *
     * @param v Clicked view
     */
    public void gotoSearchHoroscope(View v) {

        // The two checks are independent, and each branch runs whenever its own button is checked.
        if (localRadio.isChecked()) {
            searchLocalHoroscopes();
        }

        if (onlineRadio.isChecked()) {
            if (AppUtils.isNetworkAvailable(this)) {
                // Online search needs a non-blank query. Blank input only marks the field with an
                // error.
                if ((searchText.getText().toString().trim() != null) && (searchText.getText().toString().trim().length() > 0)) {
                    searchOnlineHoroscopes();
                } else {
                    searchText.setFocusable(true);
                    searchText.setError(getResources().getString(R.string.Please_enter_kundli_name));
                }
            } else {
                AppUtils.showAlert(this, getResources().getString(R.string.msg_message), getResources().getString(R.string.Internet_Connection_Not_Present));
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            AppUtils.initAppState(getBaseContext());

        }

        setContentView(R.layout.laysearchhoro);

        menuIcon = (ImageView) findViewById(R.id.menu);
        menuIcon.setVisibility(View.GONE);

        titleText = (TextView) findViewById(R.id.textViewTitle);
        adContainer = (LinearLayout) findViewById(R.id.advLayout);


        Bundle extras = getIntent().getExtras();
        // Callers must pass "GT". Without any extras getExtras returns null and this line throws,
        // and a missing key reads as 0.
        chartType = extras.getInt("GT");

        searchText = (EditText) this.findViewById(R.id.searchText);
        localRadio = (RadioButton) this.findViewById(R.id.rdLocal);
        onlineRadio = (RadioButton) this.findViewById(R.id.rdOnline);

        titleText.setText(R.string.app_name);

        userLayout = (LinearLayout) this.findViewById(R.id.layUsername);
        userIdText = (TextView) this.findViewById(R.id.tvUser);
        SharedPreferences preferences = getSharedPreferences("HoroscopeMatchingPref", Context.MODE_PRIVATE);
        // The user row shows only when the account flag is stored, and the id defaults to an empty
        // string.
        if (!preferences.getBoolean("UserAccountExist", false)) {
            userLayout.setVisibility(View.GONE);

        } else {
            userIdText.setText(preferences.getString("UserId", ""));
        }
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
        Dialog dialog = null;
        AlertDialog.Builder builder = null;

        // Both dialogs list kundliNames, but dialog 0 passes its index into localResults
        // and dialog 1 into onlineResults. The name array must be built from the array
        // its dialog indexes.
        switch (id) {
            case 0:
                builder = new AlertDialog.Builder(this).
                        setTitle(getResources().getString(R.string.Msg_Search_Result))
                        .setIcon(R.drawable.notification_icon)
                        .setItems(kundliNames, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showLocalChartOptions(which);
                            }
                        });
                dialog = builder.create();
                break;

            case 1:
                builder = new AlertDialog.Builder(this).
                        setTitle(getResources().getString(R.string.Msg_Search_Result))
                        .setIcon(R.drawable.notification_icon)
                        .setItems(kundliNames, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showOnlineChartOptions(which);
                            }
                        });
                dialog = builder.create();
                break;
        }
        return dialog;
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
            adContainer.removeAllViews();
        } catch (Exception e) {
        }
        if (adView != null) {
            adContainer.addView(adView);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    /**
     * Searches data locally
     */
    private void searchLocalHoroscopes() {
        localResults = null;
        // Dialog 0 is removed so onCreateDialog rebuilds it from the new kundliNames instead of
        // reusing the cached list.
        removeDialog(0);
        // The local search accepts an empty query, unlike the online branch.
        String query = searchText.getText().toString().trim();

        // boyChartType searches "M" charts and later fills boyChart, while girlChartType searches "F" and
        // fills girlChart. Any other chartType leaves localResults null, so the not-found message
        // shows.
        if (chartType == AppConstants.boyChartType)
            localResults = new ChartStore(this).searchCharts(query, "M");

        if (chartType == AppConstants.girlChartType)
            localResults = new ChartStore(this).searchCharts(query, "F");

        if (localResults != null) {
            kundliNames = new String[localResults.length];
            for (int i = 0; i < localResults.length; i++) {
                kundliNames[i] = localResults[i][1];
            }
            showDialog(0);
        } else
            AppUtils.showAlert(this, getResources().getString(R.string.msg_message), getResources().getString(R.string.horoNotFound));
    }

    /**
     * Search data from server, called when Online radio button is selected.
     * Asks the user to log in first when no account exists.
     */
    private void searchOnlineHoroscopes() {
        SharedPreferences preferences = getSharedPreferences("HoroscopeMatchingPref", Context.MODE_PRIVATE);
        // Without a stored account the login popup opens and no search starts. The same preference
        // file and keys are read in onCreate.
        if (!preferences.getBoolean("UserAccountExist", false)) {
            Intent popupLogin = new Intent(this, ActPopupLogin.class);
            popupLogin.putExtra("Logout", true);
            popupLogin.putExtra("SearchHoro", true);
            startActivity(popupLogin);
        } else {
            new SearchOnlineTask().execute();
        }
    }

    /**
     * Shows options popup items when clicked on local data
     *
     * @param position position of item in list
     */
    private void showLocalChartOptions(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.notification_icon);
        builder.setTitle(getResources().getString(R.string.selected_chart));

        View view = getLayoutInflater().inflate(R.layout.search_kundli_dialog, null);
        builder.setView(view);
        TextView text = (TextView) view.findViewById(R.id.kundli_txt);
        text.setText(localResults[position][1]);

        Button deleteButton = (Button) view.findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    deleteHoroscope(position);
                    optionsDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    optionsDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button openButton = (Button) view.findViewById(R.id.open_btn);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    selectHoroscope(position);
                    optionsDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Show the AlertDialog
        builder.setCancelable(true);
        // optionsDialog holds only the latest options dialog. The button handlers dismiss through
        // this field, so they act on whichever dialog was created last.
        optionsDialog = builder.create();
        optionsDialog.show();


    }

    /**
     * Shows options popup items when clicked on online data
     *
     * @param position position of item in list
     */
    private void showOnlineChartOptions(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.notification_icon);
        builder.setTitle(getResources().getString(R.string.selected_chart));

        View view = getLayoutInflater().inflate(R.layout.search_kundli_dialog, null);
        builder.setView(view);
        TextView text = (TextView) view.findViewById(R.id.kundli_txt);
        text.setText(onlineResults[position][1]);

        Button deleteButton = (Button) view.findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    optionsDialog.dismiss();
                    deleteKundliOnline(position);
                    // The event is logged only if the Online button is still checked at click
                    // time.
                    if (onlineRadio.isChecked())
                        AppUtils.trackEvent(AppConstants.deletedOnlineChartEvent, AppConstants.itemClickEvent, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    optionsDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button openButton = (Button) view.findViewById(R.id.open_btn);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    optionsDialog.dismiss();
                    openKundliOnline(position);
                    if (onlineRadio.isChecked())
                        AppUtils.trackEvent(AppConstants.openedOnlineChartEvent, AppConstants.itemClickEvent, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Show the AlertDialog
        builder.setCancelable(true);
        optionsDialog = builder.create();
        optionsDialog.show();
    }

    /**
     * Delete local horoscope
     *
     * @param pos index of item in the list to be deleted
     */
    private void deleteHoroscope(int pos) {
        ChartOperations chartOperations = new ChartOperations(this);
        if (chartOperations.deleteLocalChart(localResults[pos][0])) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_message), getResources().getString(R.string.chart_deleted));
        }
    }

    /**
     * Delete Online horoscope
     *
     * @param pos index of item in the online search results
     */
    private void deleteKundliOnline(int pos) {
        if (AppUtils.isNetworkAvailable(this)) {
            new DeleteKundliTask(pos).execute();
        } else {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_message), getResources().getString(R.string.Internet_Connection_Not_Present));
        }
    }

    /**
     * Loads the selected local horoscope and returns it to the calling activity
     *
     * @param position position of item in searched results
     */
    private void selectHoroscope(int position) {
        ChartOperations chartOperations = new ChartOperations(this);
        BirthDetails kundli = chartOperations.loadChart(localResults[position][0]);
        if (chartType == AppConstants.boyChartType) {
            AppConstants.boyChart = kundli;
        }
        if (chartType == AppConstants.girlChartType) {
            AppConstants.girlChart = kundli;
        }
        // The chart goes back through AppConstants, not the result intent. RESULT_OK is set even
        // when chartType matched neither mode and nothing was stored.
        setResult(RESULT_OK, null);
        finish();
    }

    /**
     * @param pos position of clicked item in searched results list
     */
    private void openKundliOnline(int pos) {
        try {
            // The id at index 0 must parse as a long. If it does not, the exception is swallowed
            // and nothing opens.
            new FetchKundliTask(Long.valueOf(onlineResults[pos][0])).execute();
        } catch (Exception e) {
        }

    }

    /**
     * Encapsulates code to fetch a kundli in background. Show a progress dialog until kundli is loaded.
     *
     */
    private class FetchKundliTask extends AsyncTask<String, Void, Void> {

        /**
         * This field shadows the activity's progressDialog, so only this task dismisses the dialog
         * it showed.
         */
        ProgressDialog progressDialog = null;
        long kundliId = 0;
        BirthDetails kundli = null;

        /**
         * Initializes the object with kundli id which needs to be loaded from server
         *
         * @param kundliId id of kundli which needs to be loaded
         */
        public FetchKundliTask(long kundliId) {
            this.kundliId = kundliId;
            // Clears the shared errorMessage so an error from an earlier fetch is not shown for
            // this one.
            errorMessage = "";
        }

        /**
         * Loads kundli from server in background thread.
         *
         * @param params Nothing
         * @return Nothing
         */
        @Override
        protected Void doInBackground(String... params) {

            try {
                ChartOperations chartOperations = new ChartOperations(SearchHoroscope.this);
                kundli = chartOperations.fetchChartDetail(String.valueOf(kundliId));
            } catch (Exception e) {
                // On failure kundli stays null and the message is kept for onKundliLoaded.
                errorMessage = e.getMessage();
            }
            return null;
        }

        /**
         * Called by system after kundli is fetched from server or there was some error in fetching.
         *
         * @param result Nothing
         */
        @Override
        protected void onPostExecute(Void result) {
            onKundliLoaded(result);
        }

        /**
         * This method is called once kundli is fetched or error occurs to finalize User Interface for next action
         *
         * @param result Nothing
         */
        protected void onKundliLoaded(Void result) {

            try {
                if (progressDialog != null & progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            try {

                if (kundli != null) {
                    if (chartType == AppConstants.boyChartType)
                        AppConstants.boyChart = kundli;

                    if (chartType == AppConstants.girlChartType)
                        AppConstants.girlChart = kundli;
                }


                // The activity finishes with RESULT_OK even when no chart was fetched. Any error
                // is shown as a toast after finish.
                setResult(RESULT_OK, null);
                finish();
                if (errorMessage.trim().length() > 0) {
                    showToast(errorMessage);
                }

            } catch (Exception e) {
                showToast(e.getMessage());
            }
        }

        /**
         * Shows a progress dialog before kundli loading starts.
         */
        @Override
        protected void onPreExecute() {

            progressDialog = AppUtils.showProgressDialog(SearchHoroscope.this, progressDialog, AppConstants.regularTypeface);
        }
    }

    /**
     * Shows the message as a long toast, on the UI thread also when called from a task's
     * background work.
     *
     * @param message text to show
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(SearchHoroscope.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * this class encapsulates the code to search for horoscopes on server and show user when data
     * is loaded while he can see the progress dialog
     */
    private class SearchOnlineTask extends AsyncTask<String, Void, Void> {
        String query = "";

        /**
         * Search Horoscope on server based on search query
         *
         * @param params Nothing
         * @return Nothing
         */

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Set to null first so a failed fetch leaves no result from an earlier search.
                onlineResults = null;
                ChartOperations chartOperations = new ChartOperations(SearchHoroscope.this);

                // AsyncTask makes fields written here visible to onPostExecute on the UI thread.
                onlineResults = chartOperations.fetchChartList(query);
            } catch (Exception e) {
                showToast(e.getMessage());
            }
            return null;
        }

        /**
         * Called by system when search is finished and results are loaded to show on UI
         *
         * @param result Nothing
         */
        @Override
        protected void onPostExecute(Void result) {
            onSearchFinished(result);
        }

        /**
         * Shows the search results to the user
         *
         * @param result Nothing
         */
        protected void onSearchFinished(Void result) {

            // An empty array shows the not-found message, while a null array, left by a failed
            // fetch whose toast tells why, only closes the progress dialog.
            if (onlineResults != null) {

                if (onlineResults.length > 0) {
                    // Dialog 1 is removed so it is rebuilt with the new names.
                    removeDialog(1);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    kundliNames = new String[onlineResults.length];
                    for (int i = 0; i < onlineResults.length; i++) {
                        kundliNames[i] = onlineResults[i][1];
                    }
                    showDialog(1);

                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showAlert(SearchHoroscope.this, getResources().getString(R.string.msg_message), getResources().getString(R.string.horoNotFound));

                }
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        /**
         * Shows A progress dialog before search starts
         */

        @Override
        protected void onPreExecute() {

            progressDialog = AppUtils.showProgressDialog(SearchHoroscope.this, progressDialog, AppConstants.regularTypeface);
            // The query is read here on the UI thread, so doInBackground never touches the
            // EditText.
            query = searchText.getText().toString().trim();
        }


    }

    /**
     * On Delete Button press this class execute deletion of Kundli which
     * was selected by user.
     */
    private class DeleteKundliTask extends AsyncTask<String, Void, Void> {

        int kundliIndex = 0;
        int deleteResult = 0;

        /**
         * Initializes the task with the kundli to delete from server
         *
         * @param kundliIndex index of the kundli in the online search results
         */
        public DeleteKundliTask(int kundliIndex) {
            this.kundliIndex = kundliIndex;
        }

        /**
         * Deletes kundli from server
         *
         * @param params Nothing
         * @return Nothing
         */
        @Override
        protected Void doInBackground(String... params) {
            try {
                ChartOperations chartOperations = new ChartOperations(SearchHoroscope.this);
                // kundliIndex is resolved against onlineResults only when the task runs, so a
                // search that finishes before then changes which chart the index points to.
                deleteResult = chartOperations.deleteOnlineChart(onlineResults[kundliIndex][0]);
            } catch (Exception e) {
                showToast(e.getMessage());
            }
            return null;
        }

        /**
         * Called by Android application framework after delete operation is finished.
         *
         * @param result Nothing
         */
        @Override
        protected void onPostExecute(Void result) {
            onDeleteFinished(result);
        }

        /**
         * Do finalization of delete operation and update UI
         *
         * @param result Nothing
         */

        protected void onDeleteFinished(Void result) {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Only a result of 1 counts as deleted, and any other value shows no message.
            if (deleteResult == 1) {
                AppUtils.showAlert(SearchHoroscope.this, getResources().getString(R.string.msg_message), getResources().getString(R.string.chart_deleted));
            }
        }

        /**
         * Shows A progress dialog before delete starts
         */
        @Override
        protected void onPreExecute() {

            // Stored in the activity field, which onDeleteFinished reads to dismiss it.
            progressDialog = AppUtils.showProgressDialog(SearchHoroscope.this, progressDialog, AppConstants.regularTypeface);

        }
    }
}
