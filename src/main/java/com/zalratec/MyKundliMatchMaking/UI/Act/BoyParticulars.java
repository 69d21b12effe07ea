/*
 * Collects the boy's name, birth date, time and place for horoscope matching, writes them into the
 * shared AppConstants.boyChart bean, and then opens GirlParticulars. Place data comes back from
 * picker screens started for a result, and onActivityResult either copies it into the bean or
 * redraws from a bean the picker already filled; a saved horoscope is loaded the same way. Date
 * and time live in the year/month/day/hour/minute fields. Dialogs and the LibDateTimePicker
 * callback update these fields, and onSaveInstanceState with restoreDateTime carries them across
 * recreation. On creation the activity resets the bean, fills in the current time, asks for
 * storage and then location permission, and opens the database on a worker thread that reports
 * back through dismissHandler. The menu key or button shows a menu that depends on login state,
 * and each pick goes through handleMenuItem.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zalralor.android.custom.controls.LibDateTimePicker;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;
import com.zalratec.MyKundliMatchMaking.popup.InnerMenuDialog;
import com.zalratec.MyKundliMatchMaking.popup.MenuItemListener;

import java.util.Calendar;

/**
 * run() is the body of the worker thread that runDatabaseSetup starts; the other two interfaces
 * receive date-picker changes and menu picks.
 */
public class BoyParticulars extends BaseActivity implements LibDateTimePicker.DateChangedListener, MenuItemListener, Runnable {

    /**
     * Both request codes are compile-time constants because onRequestPermissionsResult uses them
     * as switch case labels; they must stay distinct.
     */
    private final int storagePermissionRequestCode = 1002;
    private final int locationPermissionRequestCode = 2504;
    /**
     * Holds the place most recently read from a result intent by loadBeanFromIntent.
     */
    PlaceDetails placeDetails;
    /**
     * Container that onResume fills with the shared BaseActivity.adView and onPause empties again.
     */
    LinearLayout advLayout;
    /**
     * month is 0-based, as Calendar and the pickers use it; saveFormToBean adds 1 before storing,
     * and loadSavedHoroscope subtracts it again.
     */
    private int year;
    private int month;
    private int day;
    private EditText nameField;
    private TextView placeDetailText;
    /**
     * hour is on the 24-hour clock (0 to 23), because every time picker here is built with
     * is24HourView true.
     */
    private int hour;
    private int minute;
    private Button dateButton;
    private Button timeButton;
    private Button placeButton;
    /**
     * Created by runDatabaseSetup and dismissed by dismissHandler once the worker thread finishes.
     */
    private ProgressDialog progressDialog;
    private int counter = 0;
    /**
     * True means the last menu shown was the one for users with no stored account; handleMenuItem
     * reads it to decide what item 0 does.
     */
    private boolean loginMenuVisible = true;
    /**
     * Set to this in onCreate before any permission call, because checkStoragePermission casts it
     * to Activity.
     */
    private Context context;

    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // Used by the date dialog from onCreateDialog id 2; monthOfYear arrives 0-based
                // and is stored unchanged.
                public void onDateSet(DatePicker view, int yr, int monthOfYear,
                                      int dayOfMonth) {
                    year = yr;
                    month = monthOfYear;
                    day = dayOfMonth;
                    AppUtils.setDateOnButton(dateButton, day, month, year);
                }
            };
    // the callback received when the user "sets" the time in the dialog
    private TimePickerDialog.OnTimeSetListener timeSetListener =
            new TimePickerDialog.OnTimeSetListener() {

                // Shared by onCreateDialog id 1 and pickTime; hr is already 0 to 23 because both
                // dialogs use 24-hour mode.
                public void onTimeSet(TimePicker view, int hr, int min) {
                    hour = hr;
                    minute = min;
                    Log.d("TIMEE ", hour + ":" + minute);
                    AppUtils.setTimeOnButton(timeButton, hour, minute);
                }
            };

    /**
     * Written by initDatabase on the worker thread and read in handleMessage only after message 1
     * arrives.
     */
    private String databaseError;

    /**
     * Created on the main thread, so handleMessage runs on the UI thread even though run() posts
     * from a worker thread. Both success (0) and failure (1) messages dismiss the progress
     * dialog; failure also shows why the database could not be opened.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (msg.what == 1) {
                AppUtils.showAlert(BoyParticulars.this, getString(R.string.msg_error), databaseError);
            }
        }
    };

    /**
     * Opens the login screen with a "Logout" extra set to true; handleMenuItem calls it when the
     * menu without logout was shown.
     */
    private void startLogin(Context context) {
        Intent intent = new Intent(context, ActPopupLogin.class);
        intent.putExtra("Logout", true);
        startActivity(intent);
    }

    /**
     * Missing keys read as -1. Only the year is tested, because onSaveInstanceState always writes
     * all five keys together. On a first launch there is no "YEAR" key, so tempYear is -1 and the
     * values from setCurrentDateTime stay.
     */
    private void restoreDateTime(Bundle savedInstanceState) {
        int tempYear = savedInstanceState.getInt("YEAR", -1);
        int tempMonth = savedInstanceState.getInt("MONTH", -1);
        int tempDay = savedInstanceState.getInt("DAY", -1);
        int tempHour = savedInstanceState.getInt("HOUR", -1);
        int tempMin = savedInstanceState.getInt("MIN", -1);
        if (tempYear > 0) {
            year = tempYear;
            month = tempMonth;
            day = tempDay;
            hour = tempHour;
            minute = tempMin;
            AppUtils.setDateOnButton(dateButton, day, month, year);
            AppUtils.setTimeOnButton(timeButton, hour, minute);
        }
    }

    /**
     * Mode is the index picked in the city selection dialog: 0 opens place search with request code
     * 200, 1 opens manual latitude/longitude entry with 203, 2 the address search with 204 and 3
     * the GPS place with 206. Any other index does nothing.
     */
    private void startPlaceSelection(int mode) {
        Intent intent;
        int requestCode;
        switch (mode) {
            case 0:
                intent = new Intent(this, Place.class);
                intent.putExtra("GT", AppConstants.boyChartType);
                requestCode = 200;
                break;

            case 1:
                intent = new Intent(this, EnterUserLatitudeLongitude.class);
                intent.putExtra("GT", AppConstants.boyChartType);
                requestCode = 203;
                break;

            case 2:
                intent = new Intent(this, GMapSearchCity.class);
                intent.putExtra("GT", AppConstants.boyChartType);
                requestCode = 204;
                break;

            case 3:
                intent = new Intent(this, GPSPlaceDetails.class);
                intent.putExtra("GT", AppConstants.boyChartType);
                requestCode = 206;
                break;

            default:
                return;
        }
        // The request code decides which branch of onActivityResult handles the returned place;
        // every branch first requires RESULT_OK.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Positions index the string array that showMenu displayed. The cases are out of numeric
     * order, but positions 0 to 9 each map to one action and any other position does nothing. Only
     * item 0 changes meaning between the two arrays.
     */
    private void handleMenuItem(int itemPosition) {
        switch (itemPosition) {
            case 0:
                // loginMenuVisible is false when showMenu found an existing account and showed the
                // logout menu. Item 0 then logs out and clears the stored credentials; otherwise
                // it opens the login screen.
                if (!loginMenuVisible) {
                    AppUtils.trackEvent(AppConstants.logoutButtonEvent, AppConstants.itemClickEvent, "");
                    AppUtils.logout(this, this);
                    // Writes to the same preferences file that showMenu reads. With
                    // UserAccountExist false, the next menu is the login variant again. commit
                    // writes the values synchronously before the branch ends.
                    SharedPreferences preferences = getSharedPreferences("HoroscopeMatchingPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("UserId", "");
                    editor.putString("Password", "");
                    editor.putBoolean("AutomaticSignIn", false);
                    editor.putBoolean("UserAccountExist", false);
                    editor.commit();

                } else {
                    startLogin(this);
                }
                break;
            case 1:
                // rateApp receives an editor on the separate "rate_app" preferences file, not the
                // login preferences.
                AppUtils.rateApp(this, getSharedPreferences("rate_app", MODE_PRIVATE).edit());
                break;
            case 2:
                AppUtils.changeLanguage(this, BoyParticulars.class);
                break;
            case 3:
                AppUtils.sendFeedback(this);
                break;
            case 4:
                AppUtils.shareApp(this);
                break;
            case 7:
                startActivity(new Intent(this, AboutUs.class));
                break;
            case 8:
                AppUtils.showPrivacyPolicy(this);
                break;
            case 5:
                AppUtils.showOtherApps(this);
                break;
            case 6:
                AppUtils.showHelp(this);
                break;
            case 9:
                startActivity(new Intent(this, ActChangePassword.class));
                break;
        }
    }

    /**
     * Copies each place field into boyChart and shows the place.
     */
    private void loadBeanFromIntent(Intent intent) {
        // The extras come from the result intent of place search (200), address search (204) or
        // GPS (206).
        placeDetails = AppUtils.getPlaceFromBundle(intent.getExtras());

        AppConstants.boyChart.setDst(placeDetails.getDst());
        AppConstants.boyChart.setPlaceName(placeDetails.getCity());
        AppConstants.boyChart.setLatDeg(placeDetails.getLatDeg());
        AppConstants.boyChart.setLatMin(placeDetails.getLatMin());
        AppConstants.boyChart.setLatDir(placeDetails.getLatDir());
        AppConstants.boyChart.setLonDeg(placeDetails.getLonDeg());
        AppConstants.boyChart.setLonMin(placeDetails.getLonMin());
        AppConstants.boyChart.setLonDir(placeDetails.getLonDir());
        // The bean keeps the timezone offset as a String, so the number is converted with
        // String.valueOf; the label travels separately.
        AppConstants.boyChart.setTimezoneOffset(String.valueOf(placeDetails.getTimezoneOffset()));
        AppConstants.boyChart.setTimezoneLabel(placeDetails.getTimezoneName());
        AppConstants.boyChart.setPlace(placeDetails);
        // Only the button text is trimmed; the detail line below uses the untrimmed place name.
        placeButton.setText(AppConstants.boyChart.getPlaceName().trim());
        // Detail line format is
        // placeName/latDeg+latDir+latMin/lonDeg+lonDir+lonMin/GMT+timezoneOffset. updateDisplay
        // and loadSavedHoroscope build the same string.
        placeDetailText.setText(AppConstants.boyChart.getPlaceName() + "/" +
                AppConstants.boyChart.getLatDeg() +
                AppConstants.boyChart.getLatDir() +
                AppConstants.boyChart.getLatMin() + "/" +
                AppConstants.boyChart.getLonDeg() +
                AppConstants.boyChart.getLonDir() +
                AppConstants.boyChart.getLonMin() + "/GMT" + AppConstants.boyChart.getTimezoneOffset());
    }

    /**
     * Used after a state restore and after request 203, when boyChart already holds the new place
     * and only the views need redrawing.
     */
    private void refreshDisplay() {
        updateDisplay();
    }

    /**
     * Reads only boyChart, so it shows whatever another screen or the restored bundle left there.
     * For example, place "Pune", latitude 18 N 31 and longitude 73 E 51 at offset 5.5 render as
     * "Pune/18N31/73E51/GMT5.5".
     */
    private void updateDisplay() {
        placeButton.setText(AppConstants.boyChart.getPlaceName().trim());
        placeDetailText.setText(AppConstants.boyChart.getPlaceName() + "/" +
                AppConstants.boyChart.getLatDeg() +
                AppConstants.boyChart.getLatDir() +
                AppConstants.boyChart.getLatMin() + "/" +
                AppConstants.boyChart.getLonDeg() +
                AppConstants.boyChart.getLonDir() +
                AppConstants.boyChart.getLonMin() + "/GMT" + AppConstants.boyChart.getTimezoneOffset());
    }

    /**
     * The picker starts from the current year, month and day. It is not given the time. Date
     * changes reach the activity as they happen, through onDateChanged, so the Set button only
     * closes the dialog.
     */
    private void showDateTimeDialog() {
        final Dialog dateTimeDialog = new Dialog(this);
        RelativeLayout dateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.lib_date_time_dialog, null);
        final LibDateTimePicker dateTimePicker = (LibDateTimePicker) dateTimeDialogView.findViewById(R.id.DateTimePicker);
        dateTimePicker.setDateChangedListener(this);
        dateTimePicker.updateDate(year, month, day);
        dateTimePicker.refresh();
        Button setDateTimeButton = (Button) dateTimeDialogView.findViewById(R.id.lib_SetDateTime);
        // The button typeface follows the language: the light face when the selected language is
        // altLanguage, the regular face otherwise.
        setDateTimeButton.setTypeface(AppConstants.selectedLanguage == AppConstants.altLanguage ? AppConstants.lightTypeface : AppConstants.regularTypeface);
        setDateTimeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dateTimePicker.clearFocus();
                dateTimeDialog.dismiss();
            }
        });
        Button cancelDialogButton = (Button) dateTimeDialogView.findViewById(R.id.lib_CancelDialog);
        cancelDialogButton.setTypeface(AppConstants.selectedLanguage == AppConstants.altLanguage ? AppConstants.lightTypeface : AppConstants.regularTypeface);
        cancelDialogButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel resets the picker before closing; the form keeps whatever date
                // onDateChanged last delivered.
                dateTimePicker.reset();
                dateTimeDialog.cancel();
            }
        });
        Button resetDateTimeButton = (Button) dateTimeDialogView.findViewById(R.id.ResetDateTime);
        resetDateTimeButton.setTypeface(AppConstants.regularTypeface);
        resetDateTimeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dateTimePicker.reset();
            }
        });
        // requestWindowFeature must run before setContentView; Android throws an
        // AndroidRuntimeException if the feature is requested after content is added.
        dateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dateTimeDialog.setContentView(dateTimeDialogView);
        dateTimeDialog.show();
    }

    private void initPlaceholder() {
    }

    /**
     * The title view comes from the layout set in onCreate, so this must run after setContentView.
     */
    private void setActivityTitle() {
        TextView titleTextView = (TextView) findViewById(R.id.textViewTitle);
        titleTextView.setText(getResources().getString(R.string.FormTitleBoyParticulars));
    }

    private void applyNameTypeface() {
        nameField.setTypeface(AppConstants.boldTypeface);
    }

    /**
     * Stores the form as loadSavedHoroscope reads it back; the month is stored 1-based.
     */
    private void saveFormToBean() {
        // Stores every value as a String. A January 5 birth at 09:07 is stored as day "5", month
        // "1" (month 0 plus 1), hour "9" and minute "7", with no zero padding.
        AppConstants.boyChart.setName(nameField.getText().toString());
        int monthNumber = month + 1;
        AppConstants.boyChart.setDay(String.valueOf(day));
        AppConstants.boyChart.setMonth(String.valueOf(monthNumber));
        AppConstants.boyChart.setYear(String.valueOf(year));
        AppConstants.boyChart.setHour(String.valueOf(hour));
        AppConstants.boyChart.setMinute(String.valueOf(minute));
        AppConstants.boyChart.setSex("M"); // Male
    }

    /**
     * The name is trimmed before the length check, so a name of only spaces has length 0 and
     * fails. On failure, goForGirlParticulars sets the error text; on success, the error is
     * cleared here.
     */
    private boolean isNameValid() {
        String nameEntered = nameField.getText().toString().trim();
        boolean isNameValid = nameEntered.length() >= 1;

        if (isNameValid) {
            nameField.setError(null);
        } else {
            nameField.setFocusable(true);
        }
        return isNameValid;
    }

    private void setCurrentDateTime() {
        // Uses the device's default time zone and locale. Restored state or a loaded horoscope may
        // later overwrite these values.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        AppUtils.setDateOnButton(dateButton, day, month, year);
        AppUtils.setTimeOnButton(timeButton, hour, minute);
    }

    /**
     * Fills the form from a horoscope picked in SearchHoroscope, reading the fields that
     * saveFormToBean writes. Any field that is empty or not a number makes Integer.parseInt
     * throw; the exception message is then shown as a toast, and fields read before the failure
     * keep their new values.
     */
    private void loadSavedHoroscope() {
        try {
            // Set before any parsing, so the place source is GMAP even when a later parseInt
            // throws.
            AppConstants.boyPlaceSource = AppConstants.StorageMode.GMAP;
            // restore the saved horoscope into the form
            nameField.setText(AppConstants.boyChart.getName());
            placeButton.setText(AppConstants.boyChart.getPlaceName());
            placeDetailText.setText(AppConstants.boyChart.getPlaceName().trim() + "/" +
                    AppConstants.boyChart.getLatDeg() +
                    AppConstants.boyChart.getLatDir() +
                    AppConstants.boyChart.getLatMin() + "/" +
                    AppConstants.boyChart.getLonDeg() +
                    AppConstants.boyChart.getLonDir() +
                    AppConstants.boyChart.getLonMin() + "/GMT" + AppConstants.boyChart.getTimezoneOffset());

            // extract date related data
            year = Integer.parseInt(AppConstants.boyChart.getYear());
            // Integer converts string to int format
            month = Integer.parseInt(AppConstants.boyChart.getMonth());
            day = Integer.parseInt(AppConstants.boyChart.getDay());
            // A stored "12" becomes 11 (December). A stored "0" is not decremented and stays 0.
            if (month > 0) // stored month is 1-based, the pickers use 0-based months
                month = month - 1;

            // extract time related data
            hour = Integer.parseInt(AppConstants.boyChart.getHour());
            minute = Integer.parseInt(AppConstants.boyChart.getMinute());
            AppUtils.setDateOnButton(dateButton, day, month, year);
            AppUtils.setTimeOnButton(timeButton, hour, minute);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on the worker thread from run(). Success only means that constructing ChartOperations
     * and fetching its database threw nothing. The database is closed again in finally, so this
     * only checks that it can be opened.
     */
    private boolean initDatabase() {
        boolean opened = false;
        SQLiteDatabase database = null;
        try {
            ChartOperations chartOperations = new ChartOperations(this);
            database = chartOperations.getDatabase();
            opened = true;
        } catch (Exception e) {
            // The message is kept so the UI-thread handler can show it in the failure alert.
            databaseError = e.getMessage();
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
                database.releaseReference();
            }
        }
        return opened;
    }

    private void runDatabaseSetup() {
        // open the database on a background thread while a progress dialog is shown
        progressDialog = AppUtils.showProgressDialog(this, progressDialog, AppConstants.headingTypeface);
        // The activity itself is the Runnable, so the new thread executes run(), which calls
        // initDatabase and then messages dismissHandler.
        new Thread(this).start();
    }

    /**
     * Picks the logout or plain menu from the stored "UserAccountExist" flag and records the
     * choice in loginMenuVisible for handleMenuItem.
     */
    private void showMenu() {
        // Reads the same "HoroscopeMatchingPref" file that handleMenuItem clears on logout.
        SharedPreferences prefs = getSharedPreferences("HoroscopeMatchingPref", MODE_PRIVATE);
        boolean isAccountExists = prefs.getBoolean("UserAccountExist", false);

        if (isAccountExists) {
            InnerMenuDialog menuDialog = new InnerMenuDialog(this, getResources().getString(R.string.inner_menu_heading), getResources().getStringArray(R.array.array_inner_menu_items_logout), this);
            menuDialog.show();
            loginMenuVisible = false;
        } else {
            InnerMenuDialog menuDialog = new InnerMenuDialog(this, getResources().getString(R.string.inner_menu_heading), getResources().getStringArray(R.array.array_inner_menu_items), this);
            menuDialog.show();
            loginMenuVisible = true;
        }
    }

    private void showExitConfirm() {
        Intent intent = new Intent(this, ActAppExit.class);
        // Request 207 returns to onActivityResult; RESULT_OK finishes this screen, and any other
        // result leaves it open.
        startActivityForResult(intent, 207);
    }

    private void closeScreen() {
        finish();
    }

    @Override
    public void onItemSelected(int itemPosition) {
        handleMenuItem(itemPosition);
    }

    @Override
    public void onDateChanged(Calendar cal) {
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        AppUtils.setDateOnButton(dateButton, day, month, year);
    }

    public void appExit(View v) {
        // System.exit ends the whole process at once, not just this activity.
        System.exit(0);
    }

    /**
     * Below Android M, permissions are granted at install, so the method returns true. Otherwise
     * it starts a request and returns false; the answer arrives in onRequestPermissionsResult with
     * storagePermissionRequestCode.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean checkStoragePermission() {
        // context must already be set, because it is cast to Activity for the rationale check and
        // the request.
        boolean hasPermissions = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                // When a rationale is due, the request is only made if the user taps the positive
                // button; dismissing the dialog makes no request.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Write calendar permission is necessary to write event!!!");
                    alertBuilder.setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ActivityCompat.requestPermissions(
                                            (Activity) context,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            storagePermissionRequestCode);
                                }
                            });

                    android.support.v7.app.AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    storagePermissionRequestCode);
                }
                // Both branches return false while the request is pending. The outcome is handled
                // later by onRequestPermissionsResult, not by this return value.
                return false;
            }
        }
        return hasPermissions;
    }

    public void goForGirlParticulars(View v) {
        // saveFormToBean runs before the next screen starts, so the shared boyChart holds this
        // form when GirlParticulars opens.
        if (isNameValid()) {
            saveFormToBean();
            startActivity(new Intent(this, GirlParticulars.class));
        } else {
            nameField.setError(getResources().getString(R.string.Please_enter_boy_name));
        }
    }

    /**
     * Any result other than RESULT_OK leaves the form and bean unchanged. Codes 200, 204 and 206
     * carry a place in the intent extras; 203 and 205 mean the place or a saved horoscope is
     * already in boyChart.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // 200, 204 and 206 come from startPlaceSelection, 203 from the latitude/longitude screen,
        // 205 from searchSavedHoroscope and 207 from showExitConfirm. Unknown codes are ignored.
        switch (requestCode) {
            case 200:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                loadBeanFromIntent(intent);
                break;
            case 203:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // The latitude/longitude screen writes the place into boyChart itself.
                refreshDisplay();
                break;
            case 204:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                loadBeanFromIntent(intent);
                break;
            case 205:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                loadSavedHoroscope();
                break;
            case 206:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                loadBeanFromIntent(intent);
                break;
            case 207:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                closeScreen();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boyparticulars);
        AppUtils.setupScreen(this);

        // Views are looked up before setCurrentDateTime, which writes to the date and time
        // buttons.
        advLayout = (LinearLayout) findViewById(R.id.advLayout);
        placeDetailText = (TextView) findViewById(R.id.tvplacedetail);
        placeDetailText.setSelected(true);
        dateButton = (Button) findViewById(R.id.pickDate);
        timeButton = (Button) findViewById(R.id.pickTime);
        placeButton = (Button) findViewById(R.id.pickPlace);
        nameField = (EditText) findViewById(R.id.edtTxtName);
        context = this;
        setActivityTitle();

        // A fresh bean replaces any earlier one. After recreation, it is replaced again by the
        // serialized bean further down.
        AppConstants.boyChart = new BirthDetails(); // initialize the bean
        setCurrentDateTime();
        // The network error screen is started, but onCreate continues setting up this screen
        // underneath it.
        if (!AppUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, ActNetError.class);
            intent.putExtra("CallingClass", "BoyParticulars");
            startActivity(intent);
        }
        try {
            // Storage is requested first. Location is requested here only when storage is already
            // granted; otherwise onRequestPermissionsResult asks for location after the storage
            // answer, so the two prompts come one after the other.
            if (!AppUtils.hasStoragePermission(context)) {
                checkStoragePermission();
            } else if (!AppUtils.hasLocationPermission(this)) {
                AppUtils.requestLocationPermission(this, this, locationPermissionRequestCode);
            }
            // Database setup runs whatever the permission outcome; a failure reaches the user
            // through dismissHandler's alert.
            runDatabaseSetup();
            applyNameTypeface();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (savedInstanceState != null) {
            // Runs after setCurrentDateTime, so saved values win over the current clock.
            restoreDateTime(savedInstanceState);
        }
        if (savedInstanceState != null) {
            try {
                // The key matches the one written in onSaveInstanceState; refreshDisplay then
                // redraws the place from the restored bean.
                AppConstants.boyChart = (BirthDetails) savedInstanceState.getSerializable("BoyPerticularsBean");
                refreshDisplay();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        initPlaceholder();
        // adView is static on BaseActivity, so an ad loaded by any screen is reused here instead
        // of loading a new one.
        if (BaseActivity.adView == null) {
            loadAd();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 1: // time
                dialog = new TimePickerDialog(this, timeSetListener, hour, minute, true);
                dialog.setTitle("");
                return dialog;
            case 2: // date
                dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
                dialog.setTitle("");
                return dialog;
            case 5: // city selection
                return new AlertDialog.Builder(this)
                        .setTitle(R.string.Var_City_Selection)
                        .setItems(R.array.Ciry_Selction_Options,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        startPlaceSelection(whichButton);
                                    }
                                }).create();
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                showMenu();
                return false;
            case KeyEvent.KEYCODE_BACK:
                showExitConfirm();
                return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // The shared ad view is detached here so it has no parent when another screen adds it;
        // addView throws IllegalStateException for a view that already has a parent. Exceptions
        // are swallowed.
        super.onPause();
        try {
            if (advLayout != null) {
                advLayout.removeAllViews();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when a request is interrupted, which is why the length is
        // checked before index 0.
        switch (requestCode) {
            case locationPermissionRequestCode:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            case storagePermissionRequestCode: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // A storage denial is recorded through AppUtils; a grant needs no action here.
                    AppUtils.setStoragePermissionDenied(context, true);
                }
                // Location is requested here rather than in onCreate when storage had to be asked
                // for first.
                if (!AppUtils.hasLocationPermission(this)) {
                    AppUtils.requestLocationPermission(this, this, locationPermissionRequestCode);
                }
            }

        }
    }


    @Override
    protected void onResume() {
        // The container is emptied before the shared ad is added, so the ad appears once. Any
        // exception, including one from the ad still being attached elsewhere, is ignored.
        super.onResume();
        try {
            if (advLayout != null) {
                advLayout.removeAllViews();
            }
            if (BaseActivity.adView != null) {
                advLayout.addView(BaseActivity.adView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The keys must match restoreDateTime and onCreate, including the spelling
        // "BoyPerticularsBean". month is saved 0-based, as held.
        savedInstanceState.putInt("YEAR", year);
        savedInstanceState.putInt("MONTH", month);
        savedInstanceState.putInt("DAY", day);
        savedInstanceState.putInt("HOUR", hour);
        savedInstanceState.putInt("MIN", minute);
        savedInstanceState.putSerializable("BoyPerticularsBean", AppConstants.boyChart);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the boy-birth screen event each time the activity becomes visible, not just on
        // creation.
        AppUtils.trackEvent(AppConstants.boyBirthScreen,
                AppConstants.itemClickEvent, "");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The URL suffix is chosen by comparing the app language code with altLanguage.
     */
    public void openLoveMatch(View v) {
        // The compatibility URL ends in altLanguage when the app language equals it, and in
        // defaultLanguage otherwise.
        Intent browser = new Intent(this, GotoAstrosage.class);
        if (AppUtils.getLanguageCode(this) == AppConstants.altLanguage) {
            browser.putExtra("URL", AppConstants.compatibilityUrl + AppConstants.altLanguage);
        } else {
            browser.putExtra("URL", AppConstants.compatibilityUrl + AppConstants.defaultLanguage);
        }
        AppUtils.trackEvent(AppConstants.noBirthDateEvent,
                AppConstants.itemClickEvent, "");
        startActivity(browser);
    }

    public void openMenu(View v) {
        showMenu();
    }

    public void pickDate(View v) {
        // Uses the LibDateTimePicker dialog, not the DatePickerDialog from onCreateDialog id 2.
        showDateTimeDialog();

    }

    public void pickPlace(View v) {
        showDialog(5);
    }

    public void pickTime(View v) {
        // open time picker dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, timeSetListener, hour, minute, true);
        timePickerDialog.setTitle("");
        timePickerDialog.show();
        // The dialog buttons are looked up only after show(), because AlertDialog creates them
        // when it is shown. button1 is the positive button and button2 the negative one.
        Button okButton = (Button) timePickerDialog.findViewById(android.R.id.button1);
        Button cancelButton = (Button) timePickerDialog.findViewById(android.R.id.button2);
        okButton.setText(R.string.FoSet);
        cancelButton.setText(R.string.Var_Cancel);
    }

    /**
     * Runs on the worker thread and does not touch views. It only sends message 0 (success) or 1
     * (failure) to the UI-thread handler.
     */
    public void run() {
        boolean success = initDatabase();
        if (success) {
            dismissHandler.sendEmptyMessage(0);
        } else {
            dismissHandler.sendEmptyMessage(1);
        }
    }

    public void searchSavedHoroscope(View v) {
        Intent intent = new Intent(this, SearchHoroscope.class);
        intent.putExtra("GT", AppConstants.boyChartType);
        // The result comes back as request 205, which onActivityResult hands to
        // loadSavedHoroscope.
        startActivityForResult(intent, 205);
    }

    public void shareToFriend(View v) {
        // Does the same as menu item 4 in handleMenuItem.
        AppUtils.shareApp(this);
    }

}
