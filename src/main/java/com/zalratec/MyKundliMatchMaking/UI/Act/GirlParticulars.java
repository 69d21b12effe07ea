/*
 * Android screen that collects the girl's name, birth date, time and place for a horoscope match
 * and writes them into the static AppConstants.girlChart, which is read together with
 * AppConstants.boyChart by the save and match code. Date and time live in five int fields with a
 * zero-based month, and they reach girlChart only when goForMatch calls fillBeanFromForm. The
 * place comes from one of four picker screens or from a saved-horoscope search, all started for a
 * result; onActivityResult copies the returned place into girlChart and refreshes the labels. On
 * submit, the name is checked, the network is checked and an interstitial ad may be shown.
 * submitMatch then either saves both charts locally and opens the results, or runs
 * LoadHoroscopeTask to save them on the server and locally first.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.zalralor.android.custom.controls.LibDateTimePicker;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.popup.InnerMenuDialog;
import com.zalratec.MyKundliMatchMaking.popup.MenuItemListener;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;
import com.zalratec.MyKundliMatchMaking.network.ChartStore;
import com.zalratec.MyKundliMatchMaking.network.MatchRequest;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;

import java.util.Calendar;

public class GirlParticulars extends BaseActivity implements LibDateTimePicker.DateChangedListener, MenuItemListener, Runnable {
    /**
     * Set by showMenu to match the menu array it shows; handleMenuItem reads it to decide whether
     * position 0 means login or logout.
     */
    private boolean loginMenuVisible = true;
    private EditText nameEdit;
    private Button dateButton;
    private Button timeButton;
    private Button placeButton;
    private TextView placeDetailText;
    private ProgressDialog progressDialog;
    LinearLayout adLayout;
    private CheckBox saveChartCheck;
    PlaceDetails placeDetails;
    private int counter = 0;

    /**
     * Written by run on the worker thread before it sends its message, and read by
     * matchResultHandler when that message arrives.
     */
    private boolean requestCompleted = false;

    /**
     * Used by the date dialog with id 2; DatePicker gives a zero-based month, which is stored
     * unchanged to match the month field.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener =

            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int yearSelected,
                                      int monthOfYear, int dayOfMonth) {
                    year = yearSelected;
                    month = monthOfYear;
                    day = dayOfMonth;
                    AppUtils.setDateOnButton(dateButton, day, month, year);

                }
            };
    /**
     * Shared by the dialog with id 1 and by pickTime; both open in 24-hour mode, so hourOfDay is 0
     * to 23.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
            hour = hourOfDay;
            minute = minuteOfHour;
            AppUtils.setTimeOnButton(timeButton, hour, minute);
        }
    };

    /**
     * Current form date and time. month is zero-based like Calendar (0 is January);
     * fillBeanFromForm adds one when writing girlChart and restoreFromBean subtracts it again.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    /**
     * Reads the keys written by onSaveInstanceState, with -1 when a key is missing. The values are
     * applied only when the year is positive, so a bundle without "YEAR" leaves the defaults from
     * setDefaultDateTime in place.
     */
    private void restoreState(Bundle savedState) {
        // retrieve frequently needed values
        final int yearSetting = savedState.getInt("YEAR", -1);
        final int monthSetting = savedState.getInt("MONTH", -1);
        final int daySetting = savedState.getInt("DAY", -1);

        final int hourSetting = savedState.getInt("HOUR", -1);
        final int minSetting = savedState.getInt("MIN", -1);

        if (yearSetting > 0) {
            year = yearSetting;
            month = monthSetting;
            day = daySetting;
            hour = hourSetting;
            minute = minSetting;

            // Set the proper values in the date/time display buttons
            AppUtils.setDateOnButton(dateButton, day, month, year);
            AppUtils.setTimeOnButton(timeButton, hour, minute);
        }
    }

    /**
     * Besides the form fields, both static charts are serialized so that onCreate can put them
     * back into AppConstants after the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // save variables
        savedInstanceState.putInt("YEAR", year);
        savedInstanceState.putInt("MONTH", month);
        savedInstanceState.putInt("DAY", day);

        savedInstanceState.putInt("HOUR", hour);
        savedInstanceState.putInt("MIN", minute);

        savedInstanceState.putSerializable("GirlPerticularsBean", AppConstants.girlChart);
        savedInstanceState.putSerializable("BoyPerticularsBean", AppConstants.boyChart);
        // call super
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Opens the login popup with a "Logout" extra of true; this is the path handleMenuItem takes
     * when the login menu was shown.
     */
    private void openLoginPopup(Context ctx) {
        Intent intent = new Intent(ctx, ActPopupLogin.class);
        intent.putExtra("Logout", true);
        startActivity(intent);
    }


    /**
     * Only 0 (MatchResultList) and 1 (the South matchmaking display) map to screens; every caller
     * in this class passes 0.
     */
    private void openResultScreen(int destination) {
        Intent intent = null;
        if (destination == 0)
            intent = new Intent(GirlParticulars.this, MatchResultList.class);

        if (destination == 1)
            intent = new Intent(GirlParticulars.this, ActSouthMatchmakingResultDisplay.class);

        startActivity(intent);
    }

    /**
     * Each place screen receives the girl chart type in the "GT" extra so it knows which person's
     * place it is picking.
     */
    private void openLocationPicker(int selection) {
        Intent intent;
        int requestCode = 0;
        switch (selection) {
            case 0:
                intent = new Intent(GirlParticulars.this, Place.class);
                intent.putExtra("GT", AppConstants.girlChartType);
                requestCode = 200;
                break;
            case 1:
                intent = new Intent(GirlParticulars.this, EnterUserLatitudeLongitude.class);
                intent.putExtra("GT", AppConstants.girlChartType);
                requestCode = 203;
                break;
            case 2:
                intent = new Intent(GirlParticulars.this, GMapSearchCity.class);
                intent.putExtra("GT", AppConstants.girlChartType);
                requestCode = 204;
                break;
            case 3:
                intent = new Intent(GirlParticulars.this, GPSPlaceDetails.class);
                intent.putExtra("GT", AppConstants.girlChartType);
                requestCode = 206;
                break;
            // Selection indexes other than 0 to 3 start nothing.
            default:
                return;
        }
        // The request codes must match the cases in onActivityResult. 200 is the place search, 203
        // manual latitude and longitude entry, 204 the address search and 206 the GPS place.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Turns the result extras into a PlaceDetails, then copies each coordinate, the DST and the
     * timezone fields into girlChart and keeps the whole PlaceDetails with setPlace. The label
     * built at the end uses the same layout as updatePlaceLabels, name/longitude/latitude/GMT
     * offset; for example, a degree of 77, direction "E" and minute 12 show as "77E12".
     */
    private void loadBeanFromIntent(Intent data) {
        placeDetails = AppUtils.getPlaceFromBundle(data.getExtras());

        AppConstants.girlChart.setDst(placeDetails.getDst());
        AppConstants.girlChart.setPlaceName(placeDetails.getCity());
        AppConstants.girlChart.setLonDeg(placeDetails.getLonDeg());
        AppConstants.girlChart.setLonMin(placeDetails.getLonMin());
        AppConstants.girlChart.setLonDir(placeDetails.getLonDir());
        AppConstants.girlChart.setLatDeg(placeDetails.getLatDeg());
        AppConstants.girlChart.setLatMin(placeDetails.getLatMin());
        AppConstants.girlChart.setLatDir(placeDetails.getLatDir());
        // The chart keeps the timezone offset as a String, so the number from PlaceDetails is
        // converted here.
        AppConstants.girlChart.setTimezoneOffset(String.valueOf(placeDetails.getTimezoneOffset()));
        AppConstants.girlChart.setTimezoneLabel(placeDetails.getTimezoneName());

        AppConstants.girlChart.setPlace(placeDetails);

        placeButton.setText(AppConstants.girlChart.getPlaceName().trim());
        placeDetailText.setText(AppConstants.girlChart.getPlaceName() + "/" + AppConstants.girlChart.getLonDeg() + AppConstants.girlChart.getLonDir() + AppConstants.girlChart.getLonMin()
                + "/" + AppConstants.girlChart.getLatDeg() + AppConstants.girlChart.getLatDir() + AppConstants.girlChart.getLatMin() + "/GMT" + AppConstants.girlChart.getTimezoneOffset());
    }

    /**
     * Positions follow the order of the menu string arrays chosen in showMenu; positions outside 0
     * to 9 do nothing.
     */
    private void handleMenuItem(int itemPosition) {
        switch (itemPosition) {
            case 0:
                if (loginMenuVisible) {
                    openLoginPopup(this);
                } else {
                    // Logout path: after AppUtils.logout, the stored credentials and both sign-in
                    // flags in HoroscopeMatchingPref are cleared. The next showMenu and
                    // submitMatch calls then see no account.
                    AppUtils.trackEvent(AppConstants.logoutButtonEvent, AppConstants.itemClickEvent, "");
                    AppUtils.logout(this, this);
                    SharedPreferences preferences = getSharedPreferences("HoroscopeMatchingPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("UserId", "");
                    editor.putString("Password", "");
                    editor.putBoolean("AutomaticSignIn", false);
                    editor.putBoolean("UserAccountExist", false);
                    // commit writes synchronously, so the cleared values are in place before any
                    // later preference read.
                    editor.commit();
                }
                break;
            case 1:
                AppUtils.shareApp(this);
                break;
            case 2:
                AppUtils.changeLanguage(this, GirlParticulars.class);
                break;
            case 3:
                AppUtils.rateApp(this, getSharedPreferences("rate_app", MODE_PRIVATE).edit());
                break;
            case 4:
                AppUtils.sendFeedback(this);
                break;
            case 5:
                AppUtils.visitWebsite(this);
                break;
            case 6:
                AppUtils.openAstroShop(this);
                break;
            case 7:
                Intent intent = new Intent(this, AboutUs.class);
                startActivity(intent);
                break;
            case 8:
                AppUtils.showPrivacyPolicy(this);
                break;
            case 9:
                startActivity(new Intent(this, ActChangePassword.class));
                break;
        }
    }

    /**
     * Repaints the place labels from girlChart after a picker has written to the chart directly.
     */
    private void refreshDisplay() {
        updatePlaceLabels();
    }

    /**
     * Builds the custom date dialog around LibDateTimePicker, starting it at the current year,
     * month and day fields. This activity is the picker's DateChangedListener, so the fields are
     * updated in onDateChanged while the user changes the date, not when Set is pressed. Set only
     * clears focus and dismisses. Cancel resets the picker before cancelling. Only the date is
     * passed in; the time is chosen separately through pickTime.
     */
    private void showDateTimeDialog() {

        final Dialog dateTimeDialog = new Dialog(GirlParticulars.this);
        RelativeLayout dateTimeDialogView = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.lib_date_time_dialog, null);

        final LibDateTimePicker dateTimePicker = (LibDateTimePicker) dateTimeDialogView
                .findViewById(R.id.DateTimePicker);
        dateTimePicker.setDateChangedListener(this);
        dateTimePicker.updateDate(year, month, day);
        dateTimePicker.refresh();

        Button setDateTimeButton = (Button) dateTimeDialogView
                .findViewById(R.id.lib_SetDateTime);
        // The alternate language uses the light typeface on these buttons and every other language
        // uses the regular one.
        if(AppConstants.selectedLanguage == AppConstants.altLanguage){
            setDateTimeButton.setTypeface(AppConstants.lightTypeface);
        } else {
            setDateTimeButton.setTypeface(AppConstants.regularTypeface);
        }
        setDateTimeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dateTimePicker.clearFocus();
                dateTimeDialog.dismiss();
            }
        });

        Button cancelDialogButton = (Button) dateTimeDialogView
                .findViewById(R.id.lib_CancelDialog);
        if(AppConstants.selectedLanguage == AppConstants.altLanguage){
            cancelDialogButton.setTypeface(AppConstants.lightTypeface);
        } else {
            cancelDialogButton.setTypeface(AppConstants.regularTypeface);
        }
        cancelDialogButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dateTimePicker.reset();
                dateTimeDialog.cancel();
            }
        });

        Button resetDateTimeButton = (Button) dateTimeDialogView
                .findViewById(R.id.ResetDateTime);
        resetDateTimeButton.setTypeface(AppConstants.regularTypeface);
        resetDateTimeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dateTimePicker.reset();
            }
        });

        // The no-title feature has to be requested before setContentView, or the platform throws.
        dateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dateTimeDialog.setContentView(dateTimeDialogView);
        dateTimeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataPassed) {
        // Codes 200, 204 and 206 return a place in the intent extras; 203 has put it in girlChart
        // already. Code 205 comes from
        // the saved horoscope search and refills the whole form from the girl chart. Results other
        // than RESULT_OK leave the form as it was.
        switch (requestCode) {
            case 200:
                if (resultCode == RESULT_OK) {
                    loadBeanFromIntent(dataPassed);
                }
                break;
            case 203:
                // The latitude/longitude screen writes the place into girlChart itself.
                if (resultCode == RESULT_OK) {
                    refreshDisplay();
                }
                break;
            case 204:
                if (resultCode == RESULT_OK) {
                    loadBeanFromIntent(dataPassed);
                }
                break;
            case 205:
                if (resultCode == RESULT_OK) {
                    restoreFromBean();
                }
                break;
            case 206:
                if (resultCode == RESULT_OK) {
                    loadBeanFromIntent(dataPassed);
                }
                break;
            default:
                return;
        }
    }

    /**
     * Sets the shared title bar text to the girl-particulars form title.
     */
    private void setTitleText() {
        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText(getResources().getString(R.string.FormTitleGirlParticulars));
    }

    /**
     * Saves both charts on a background thread and then opens the match result screen.
     */
    private class LoadHoroscopeTask extends AsyncTask<String, Void, Void> {
        /**
         * Starts as true and is replaced by the result of persistBeans in the background;
         * handleResult reads it on the main thread afterwards.
         */
        boolean succeeded = true;

        /**
         * Any exception from persistBeans counts as a failed save.
         */
        protected Void saveInBackground(String... params) {

            try {
                succeeded = persistBeans();
            } catch (Exception e) {
                succeeded = false;
            }

            return null;
        }

        /**
         * Runs on the main thread after the save. Dismissing the dialog is wrapped in a try so
         * that a failure there still lets the navigation below run. When the app is offline-only
         * and no plan is active, the upgrade dialog opens the results instead of this method.
         */
        protected void handleResult(Void v) {
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so that the next onPreExecute starts with no dialog.
            progressDialog = null;
            if (succeeded) {
                if (AppConstants.offlineOnly && !AppUtils.isPlanActive(getApplicationContext())) {
                    showSkipDialog();
                } else {
                    openResultScreen(0);
                    AppUtils.trackEvent(AppConstants.savedChartEvent, AppConstants.itemClickEvent, "");
                }
            } else {
                Toast.makeText(GirlParticulars.this, "Error on server", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the progress dialog is up while
            // the charts are saved.
            progressDialog = AppUtils.showProgressDialog(GirlParticulars.this, progressDialog, AppConstants.regularTypeface);
        }

        // Actual caller of saveInBackground
        @Override
        protected Void doInBackground(String... params) {
            return saveInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            handleResult(result);
        }
    }

    /**
     * Same label layout as loadBeanFromIntent, but read from girlChart as it stands; only the
     * button text is trimmed.
     */
    private void updatePlaceLabels() {
        placeButton.setText(AppConstants.girlChart.getPlaceName().trim());
        placeDetailText.setText(AppConstants.girlChart.getPlaceName() + "/" + AppConstants.girlChart.getLonDeg() + AppConstants.girlChart.getLonDir() + AppConstants.girlChart.getLonMin()
                + "/" + AppConstants.girlChart.getLatDeg() + AppConstants.girlChart.getLatDir() + AppConstants.girlChart.getLatMin() + "/GMT" + AppConstants.girlChart.getTimezoneOffset());
    }

    /**
     * There are three paths. A signed-in user who ticked the save box gets LoadHoroscopeTask,
     * which saves on the server and in the database asynchronously and then opens the results
     * itself, so this method returns at once. In every other case, both charts are saved only
     * through ChartStore, synchronously on the main thread, and the result screen opens right
     * after.
     */
    private void submitMatch() {
        ChartStore chartStore;
        SharedPreferences preferences = getSharedPreferences("HoroscopeMatchingPref", MODE_PRIVATE);
        final boolean userAccountExist = preferences.getBoolean("UserAccountExist", false);

        if (userAccountExist) {
            if (saveChartCheck.isChecked()) {
                LoadHoroscopeTask task = new LoadHoroscopeTask();
                task.execute();
                return;
            } else {
                chartStore = new ChartStore(GirlParticulars.this);
            }
        } else {
            chartStore = new ChartStore(GirlParticulars.this);
        }

        chartStore.saveCharts(AppConstants.boyChart, AppConstants.girlChart);

        openResultScreen(0);
    }

    /**
     * Upgrade prompt with a "do not show again" box and one button. The message view and the
     * button only exist after show(), so their typeface, size and text are set afterwards; the "X"
     * label is replaced there by the skip string.
     */
    private void showSkipDialog() {
        CheckBox noShowAgainCheck = new CheckBox(this);
        noShowAgainCheck.setText(getResources().getString(R.string.do_not_show_me_again));
        noShowAgainCheck.setTypeface(AppConstants.regularTypeface);
        noShowAgainCheck.setTextSize(20.0F);
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(noShowAgainCheck);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        // Pressing the button turns offlineOnly off, stores the checkbox choice through
        // setNoShowAgain and then opens the results.
        builder.setMessage(getResources().getString(R.string.plan_upgrade_message)).setPositiveButton("X", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                AppConstants.offlineOnly = false;
                dialog.dismiss();
                AppUtils.setNoShowAgain(getApplicationContext(), noShowAgainCheck.isChecked());
                openResultScreen(0);
            }
        });
        AlertDialog alert = builder.create();

        alert.show();

        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        messageText.setTypeface(AppConstants.regularTypeface);
        messageText.setTextSize(20);
        messageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        messageText.setPadding(10, 10, 10, 10);

        Button skipButton = (Button) alert.findViewById(android.R.id.button1);
        skipButton.setText(getResources().getString(R.string.skip));
        skipButton.setTypeface(AppConstants.regularTypeface);
        skipButton.setTextSize(20);
    }

    /**
     * Saves the boy and girl charts on the server, stores the ids it gives them, then saves both
     * charts in the database.
     *
     * @return true if both charts were saved, otherwise false.
     */
    private boolean persistBeans() {

        boolean succeeded = false;
        try {
            // Each chart is sent with its own ChartOperations instance, first the boy's, then the
            // girl's.
            ChartOperations chartOperations = new ChartOperations(GirlParticulars.this);
            long onlineChartId = chartOperations.saveChart(AppConstants.boyChart);
            // A returned -1 means the server did not save the chart, so the chart keeps whatever
            // online id it already had.
            if (onlineChartId != -1)
                AppConstants.boyChart.setOnlineChartId(String.valueOf(onlineChartId));
            chartOperations = new ChartOperations(GirlParticulars.this);
            onlineChartId = chartOperations.saveChart(AppConstants.girlChart);
            if (onlineChartId != -1)
                AppConstants.girlChart.setOnlineChartId(String.valueOf(onlineChartId));
            // The local save runs even when the server returned -1 for one or both charts. Only an
            // exception makes this method return false.
            new ChartStore(GirlParticulars.this).saveCharts(AppConstants.boyChart, AppConstants.girlChart);
            succeeded = true;
        } catch (Exception e) {
        }


        return succeeded;
    }

    /**
     * Only an empty name fails; there is no trimming, so a name of three spaces (length 3) passes.
     * The error text is set by the caller, goForMatch, and a valid name clears any earlier error.
     */
    private boolean validateName() {
        boolean valid = true;

        if (nameEdit.getText().toString().length() < 1) {
            valid = false;
            nameEdit.setFocusable(true);
        } else {
            nameEdit.setError(null);
        }

        return valid;
    }

    /**
     * Copies the form into girlChart as strings. For example, March is month 2 in the field and is
     * stored as "3". The sex is always "F" on this screen.
     */
    private void fillBeanFromForm() {
        AppConstants.girlChart.setName(nameEdit.getText().toString());
        AppConstants.girlChart.setDay(String.valueOf(day));
        AppConstants.girlChart.setMonth(String.valueOf(month + 1));
        AppConstants.girlChart.setYear(String.valueOf(year));
        AppConstants.girlChart.setHour(String.valueOf(hour));
        AppConstants.girlChart.setMinute(String.valueOf(minute));
        AppConstants.girlChart.setSex("F");
    }

    /**
     * Starts the form at the device's current date and time; onCreate calls this before any saved
     * state is restored.
     */
    private void setDefaultDateTime() {
        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // Set the proper values in the date/time display buttons
        AppUtils.setDateOnButton(dateButton, day, month, year);
        AppUtils.setTimeOnButton(timeButton, hour, minute);

    }

    public void goBack(View view) {
        finish();
    }

    /**
     * Opens the compatibility page in GotoAstrosage, with the URL ending in either the alternate
     * or the default language code.
     */
    public void openLoveMatch(View view) {
        Intent intent = new Intent(GirlParticulars.this, GotoAstrosage.class);
        int language = AppUtils.getLanguageCode(GirlParticulars.this);
        // The URL suffix is chosen by comparing the language code with altLanguage.
        if (language == AppConstants.altLanguage) {
            intent.putExtra("URL", AppConstants.compatibilityUrl + AppConstants.altLanguage);
        } else {
            intent.putExtra("URL", AppConstants.compatibilityUrl + AppConstants.defaultLanguage);
        }
        AppUtils.trackEvent(AppConstants.noBirthDateEvent, AppConstants.itemClickEvent, "");
        startActivity(intent);
    }

    /**
     * Managed dialogs created here are built once per id and reused by showDialog. Any id other
     * than 1, 2 or 5 gets no dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, timeSetListener, hour, minute, true);
                timePickerDialog.setTitle("");
                return timePickerDialog;
            case 2:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);
                datePickerDialog.setTitle("");
                return datePickerDialog;

            // The chosen list index is passed on to openLocationPicker, which maps 0 to 3 to the
            // four place screens.
            case 5:
                return new AlertDialog.Builder(GirlParticulars.this).setTitle(R.string.Var_City_Selection).setItems(R.array.Ciry_Selction_Options,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                openLocationPicker(which);
                            }
                        }).create();
        }

        return null;
    }

    /**
     * Frees shared resources through AppUtils before the platform tears the activity down.
     */
    @Override
    protected void onDestroy() {
        AppUtils.releaseResources(this);
        super.onDestroy();
    }

    /**
     * The ad view is a single static view shared through BaseActivity, and a view can have only
     * one parent. It is detached here so that another screen can attach it, and onResume attaches
     * it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (adLayout != null) {
                adLayout.removeAllViews();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears the layout first so the shared ad view is never added twice. Exceptions from moving
     * the view are ignored so that resuming continues.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (adLayout != null) {
                adLayout.removeAllViews();
            }
            if (BaseActivity.adView != null) {
                adLayout.addView(BaseActivity.adView);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts loading the interstitial early so it may be ready when goForMatch checks
     * shouldShowInterstitial.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ((HoroscopeMatchApplication) getApplication()).loadInterstitialAd();
        AppUtils.trackEvent(AppConstants.girlBirthScreen, AppConstants.itemClickEvent, "");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void pickDate(View view) {
        showDateTimeDialog();
    }

    /**
     * Shows the place-source list (dialog id 5); the chosen index goes to openLocationPicker.
     */
    public void pickPlace(View view) {
        showDialog(5);
    }

    /**
     * A new dialog is built on each tap, starting from the current hour and minute. The positive
     * (button1) and negative (button2) buttons exist only after show(), so their labels are
     * replaced afterwards.
     */
    public void pickTime(View view) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, timeSetListener, hour, minute, true);
        timePickerDialog.setTitle("");
        timePickerDialog.show();
        Button okButton = (Button) timePickerDialog.findViewById(android.R.id.button1);
        Button cancelButton = (Button) timePickerDialog.findViewById(android.R.id.button2);
        okButton.setText(R.string.FoSet);
        cancelButton.setText(R.string.Var_Cancel);

    }

    /**
     * Steps run in this order: validate the name, check the network, copy the form into girlChart,
     * then submit. The copy happens before the ad, so the chart is complete whichever path runs.
     * When an interstitial is shown, submitMatch runs only from onAdClosed. Without a network, the
     * error screen opens with the calling class name. Any exception here ends in the
     * slow-connection alert.
     */
    public void goForMatch(View view) {
        if (!validateName()) {
            nameEdit.setError(getResources().getString(R.string.Please_enter_girl_name));
            return;
        }
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                fillBeanFromForm();

                if (AppUtils.shouldShowInterstitial()) {
                    AppUtils.showInterstitialAd(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            submitMatch();
                        }
                    });
                } else {
                    submitMatch();
                }
            } else {
                Intent netErrorIntent = new Intent(this, ActNetError.class);
                netErrorIntent.putExtra("CallingClass", "GirlParticulars");
                startActivity(netErrorIntent);
            }
        } catch (Exception e) {
            AppUtils.showAlert(this, getResources().getString(R.string.msg_error), "Slow internet connection");
        }
    }

    public void openMenu(View view) {
        showMenu();
    }

    /**
     * The menu key opens the menu and back goes to the default handling. Every other key, and the
     * menu key too, returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                showMenu();
                break;

            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Chooses the logout or login menu items from whether an account is stored. It also records
     * that choice in loginMenuVisible for handleMenuItem.
     */
    private void showMenu() {
        SharedPreferences preferences = getSharedPreferences("HoroscopeMatchingPref", MODE_PRIVATE);
        final boolean userAccountExist = preferences.getBoolean("UserAccountExist", false);
        if (userAccountExist) {
            InnerMenuDialog menuDialog = new InnerMenuDialog(this, getResources().getString(R.string.inner_menu_heading),
                    getResources().getStringArray(R.array.array_girl_menu_items_logout), this);
            menuDialog.show();
            loginMenuVisible = false;
        } else {
            InnerMenuDialog menuDialog = new InnerMenuDialog(this, getResources().getString(R.string.inner_menu_heading),
                    getResources().getStringArray(R.array.array_girl_menu_items), this);
            menuDialog.show();
            loginMenuVisible = true;
        }
    }

    private void showSlowInternetError() {
        AppUtils.showAlert(this, getResources().getString(R.string.msg_error), "Slow internet connection");
    }

    private void openMatchResults() {
        Intent intent = new Intent(GirlParticulars.this, MatchResultList.class);
        startActivity(intent);
    }

    /**
     * Callback from InnerMenuDialog with the tapped row's index.
     */
    @Override
    public void onItemSelected(int itemPosition) {
        handleMenuItem(itemPosition);
    }


    /**
     * Fetches the match for the two static charts and reports the result to matchResultHandler. The
     * dialog and the next screen are handled there, not on this thread.
     */
    @Override
    public void run() {

        boolean matchFetched = false;
        try {
            MatchRequest matchRequest = new MatchRequest(this, AppConstants.boyChart, AppConstants.girlChart);
            matchFetched = matchRequest.fetchMatch();
            requestCompleted = true;
        } catch (Exception e) {
            requestCompleted = false;
        }

        // Message 0 means the match was fetched and the request finished; every other outcome
        // sends 1.
        if (matchFetched && requestCompleted)
            matchResultHandler.sendEmptyMessage(0);
        else
            matchResultHandler.sendEmptyMessage(1);

    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * This lets the worker in run hand over UI work such as dismissing the dialog and opening
     * screens.
     */
    private Handler matchResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The dialog dismissal is guarded so a failure there does not stop the result handling
            // below.
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Message 0 opens the results, and the error is shown only when the request threw. If
            // fetchMatch returns false without throwing, message 1 arrives with requestCompleted true,
            // so neither branch runs and only the progress dialog is dismissed.
            if (msg.what == 0) {
                openMatchResults();
            }

            if (!requestCompleted) {
                showSlowInternetError();
            }
        }
    };

    /**
     * Order matters here. The views are looked up before setDefaultDateTime writes to the date and
     * time buttons. restoreState runs after the defaults so that saved values override them.
     * girlChart is replaced with an empty BirthDetails and then, on recreation, overwritten with
     * the serialized charts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when recreating from saved state, app-wide settings are set up again through
        // initAppState.
        if (savedInstanceState != null)
            AppUtils.initAppState(getBaseContext());
        setContentView(R.layout.girlparticulars);
        adLayout = (LinearLayout) findViewById(R.id.advLayout);
        setTitleText();
        placeDetailText = (TextView) findViewById(R.id.tvplacedetail);
        placeDetailText.setSelected(true);
        dateButton = (Button) findViewById(R.id.pickDate);
        timeButton = (Button) findViewById(R.id.pickTime);
        placeButton = (Button) findViewById(R.id.pickPlace);
        saveChartCheck = (CheckBox) findViewById(R.id.cbSaveChart);
        nameEdit = (EditText) findViewById(R.id.edtTxtName);
        AppConstants.girlChart = new BirthDetails();
        setDefaultDateTime();

        if (savedInstanceState != null) restoreState(savedInstanceState);

        if (savedInstanceState != null) {
            try {
                AppConstants.girlChart = (BirthDetails) savedInstanceState.getSerializable("GirlPerticularsBean");
                AppConstants.boyChart = (BirthDetails) savedInstanceState.getSerializable("BoyPerticularsBean");
                refreshDisplay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The ad is loaded only when no shared ad view exists yet; onResume attaches whatever view
        // is there.
        if(BaseActivity.adView==null){
            loadAd();
        }

    }


    /**
     * The picked horoscope comes back as request code 205, and onActivityResult then refills the
     * whole form through restoreFromBean.
     */
    public void searchSavedHoroscope(View view) {
        Intent intent = new Intent(GirlParticulars.this, SearchHoroscope.class);
        intent.putExtra("GT", AppConstants.girlChartType);
        startActivityForResult(intent, 205);
    }


    /**
     * Refills the form from girlChart after a saved horoscope was chosen. The place source is
     * marked as GMAP, and the stored one-based month is turned back into the zero-based field: "3"
     * becomes 2, and a month of 0 is left unchanged.
     */
    private void restoreFromBean() {
        AppConstants.girlPlaceSource = AppConstants.StorageMode.GMAP;

        nameEdit.setText(AppConstants.girlChart.getName());

        placeButton.setText(AppConstants.girlChart.getPlaceName());
        placeDetailText.setText(AppConstants.girlChart.getPlaceName().trim() + "/" + AppConstants.girlChart.getLonDeg() + AppConstants.girlChart.getLonDir() + AppConstants.girlChart.getLonMin() + "/" + AppConstants.girlChart.getLatDeg()
                + AppConstants.girlChart.getLatDir() + AppConstants.girlChart.getLatMin() + "/GMT" + AppConstants.girlChart.getTimezoneOffset());

        year = Integer.parseInt(AppConstants.girlChart.getYear());
        month = Integer.parseInt(AppConstants.girlChart.getMonth());
        day = Integer.parseInt(AppConstants.girlChart.getDay());
        if (month > 0)
            --month;

        hour = Integer.parseInt(AppConstants.girlChart.getHour());
        minute = Integer.parseInt(AppConstants.girlChart.getMinute());

        // Set the proper values in the date/time display buttons
        AppUtils.setDateOnButton(dateButton, day, month, year);
        AppUtils.setTimeOnButton(timeButton, hour, minute);
    }

    /**
     * Called by LibDateTimePicker on each date change while the dialog is open. Only the date
     * fields and the date button are updated; the time is left as it was.
     */
    @Override
    public void onDateChanged(Calendar date) {
        year = date.get(Calendar.YEAR);
        month = date.get(Calendar.MONTH);
        day = date.get(Calendar.DAY_OF_MONTH);

        AppUtils.setDateOnButton(dateButton, day, month, year);
    }

}
