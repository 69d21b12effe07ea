/*
 * Exercises saving, listing, opening and deleting charts online from the girl's form, with a
 * signed-in account in SharedPreferences and the boy taken from MatchTest. fill() drives the
 * form's own date, time and place pickers. searchOnline() starts SearchHoroscope from the intent
 * the form asked for and switches it to online search. nextAlert() waits for the dialog that
 * answers, and choose() opens the first chart's options. The search screen is kept in a field so a
 * test can read its result after it has finished.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalralor.android.custom.controls.LibDateTimePicker;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.StandIn;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnlineChartsTest {

    @Before
    public void signedIn() throws Exception {
        StandIn.start();
        // The stored account and offlineOnly set to false make the form and the search screen
        // behave as for a signed-in user who may go online.
        RuntimeEnvironment.getApplication().getSharedPreferences("HoroscopeMatchingPref", 0).edit()
                .putBoolean("UserAccountExist", true).putString("UserId", "demo@example.com")
                .putString("Password", "demo123").commit();
        AppConstants.boyChart = MatchTest.arjun();
        AppConstants.boyPlaceSource = AppConstants.StorageMode.GMAP;
        AppConstants.offlineOnly = false;
    }

    private static GirlParticulars girlsForm() {
        return Robolectric.buildActivity(GirlParticulars.class).setup().get();
    }

    /** Fills the girl's form through its pickers: 21 Nov 1993, 18:45, Mumbai from the city list. */
    private static void fill(GirlParticulars form, String name) {
        ((EditText) form.findViewById(R.id.edtTxtName)).setText(name);
        // The date goes through the form's picker dialog. DatePicker months count from zero, so 10
        // is November, which the form later shows as 11/21/1993.
        form.pickDate(null);
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        LibDateTimePicker picker = dateDialog.findViewById(R.id.DateTimePicker);
        ((DatePicker) picker.getChildAt(0)).updateDate(1993, 10, 21);
        dateDialog.findViewById(R.id.lib_SetDateTime).performClick();
        // The time is set on the form's TimePickerDialog and confirmed with its positive button.
        form.pickTime(null);
        TimePickerDialog timeDialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timeDialog.updateTime(18, 45);
        timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Item 0 of the place dialog starts a screen for a result. Instead of running that screen,
        // the test hands Mumbai back to the form as its result.
        form.pickPlace(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        PlaceDetails mumbai = new PlaceDetails();
        mumbai.setCity("Mumbai");
        mumbai.setLonDeg("72");
        mumbai.setLonMin("50");
        mumbai.setLonDir("E");
        mumbai.setLatDeg("18");
        mumbai.setLatMin("58");
        mumbai.setLatDir("N");
        mumbai.setTimezoneOffset(5.5f);
        mumbai.setDst("0");
        ShadowActivity.IntentForResult place = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtras(AppUtils.toBundle(mumbai)));
        // Cleared so the place request is not left as the next started activity for later checks.
        shadowOf(form).clearNextStartedActivities();
    }

    private SearchHoroscope search;

    /** Searches the online charts from a SearchHoroscope the form starts; returns the dialog it answers with. */
    private AlertDialog searchOnline(GirlParticulars form, String name) throws InterruptedException {
        // Remembered so that nextAlert can tell the answer dialog from any earlier one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        form.searchSavedHoroscope(null);
        // Built from the intent the form asked to start, so it carries the form's extras.
        search = Robolectric.buildActivity(SearchHoroscope.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        ((RadioButton) search.findViewById(R.id.rdOnline)).performClick();
        ((EditText) search.findViewById(R.id.searchText)).setText(name);
        search.gotoSearchHoroscope(null);
        return nextAlert(before);
    }

    /** The next dialog shown after previous, the progress dialogs left aside. */
    private static AlertDialog nextAlert(AlertDialog previous) throws InterruptedException {
        // ProgressDialog is a kind of AlertDialog, so the wait carries on while the latest alert
        // is only the progress dialog.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks the first chart of the list and presses one button of its options dialog. */
    private static AlertDialog choose(AlertDialog list, int button) {
        // Tapping a listed chart brings up its options dialog, and the chosen button is looked up
        // in that dialog.
        shadowOf(list).clickOnItem(0);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        options.findViewById(button).performClick();
        return options;
    }

    @Test
    public void bothChartsAreSavedOnlineThenListedOpenedIntoTheFormAndDeleted() throws Exception {
        GirlParticulars form = girlsForm();
        fill(form, "Zoya Online");
        ((CheckBox) form.findViewById(R.id.cbSaveChart)).setChecked(true);
        form.goForMatch(null);
        // The result screen is started only after the saves, so waiting for a started activity
        // also waits for them. Each chart must then carry a numeric online id.
        StandIn.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(MatchResultList.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppConstants.boyChart.getOnlineChartId(), AppConstants.boyChart.getOnlineChartId().matches("\\d+"));
        assertTrue(AppConstants.girlChart.getOnlineChartId(), AppConstants.girlChart.getOnlineChartId().matches("\\d+"));

        // A new form opens the online chart: list by name, choose it, Open.
        GirlParticulars fresh = girlsForm();
        AlertDialog list = searchOnline(fresh, "Zoya");
        // Only the chart saved above matches "Zoya".
        assertEquals(1, shadowOf(list).getItems().length);
        assertEquals("Zoya Online", shadowOf(list).getItems()[0].toString());
        choose(list, R.id.open_btn);
        // Open finishes the search screen with RESULT_OK. The test passes that result to the fresh
        // form itself, with no data, and the form must refill its fields from the chosen chart.
        StandIn.waitFor(search::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(fresh).receiveResult(search.getIntent(), Activity.RESULT_OK, null);
        assertEquals("Zoya Online", ((EditText) fresh.findViewById(R.id.edtTxtName)).getText().toString());
        assertEquals("11/21/1993", ((Button) fresh.findViewById(R.id.pickDate)).getText().toString());
        assertEquals("18:45", ((Button) fresh.findViewById(R.id.pickTime)).getText().toString());
        assertEquals("Mumbai", ((Button) fresh.findViewById(R.id.pickPlace)).getText().toString());
        // Stored as the string 5.5, from the float 5.5f given for Mumbai in fill().
        assertEquals("5.5", AppConstants.girlChart.getTimezoneOffset());

        // Delete it; a second search then finds nothing.
        AlertDialog deleted = nextAlert(choose(searchOnline(fresh, "Zoya"), R.id.delete_btn));
        assertEquals(search.getString(R.string.chart_deleted), shadowOf(deleted).getMessage().toString());
        AlertDialog none = searchOnline(fresh, "Zoya");
        // A search after the deletion answers with the not-found message.
        assertEquals(search.getString(R.string.horoNotFound), shadowOf(none).getMessage().toString());
    }

    @Test
    public void anOnlineSearchThatCannotReachThePortalClosesItsProgressDialog() throws Exception {
        String names = AppConstants.chartNamesUrl;
        // Port 1 on the loopback address refuses the connection. The old URL is restored in
        // finally because AppConstants fields outlive the test.
        AppConstants.chartNamesUrl = "http://127.0.0.1:1/app-xml/chartnamebyuserid-xml.asp?";
        try {
            GirlParticulars form = girlsForm();
            form.searchSavedHoroscope(null);
            search = Robolectric.buildActivity(SearchHoroscope.class,
                    shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
            ((RadioButton) search.findViewById(R.id.rdOnline)).performClick();
            ((EditText) search.findViewById(R.id.searchText)).setText("Zoya");
            search.gotoSearchHoroscope(null);
            // The progress dialog appears at once and must be dismissed after the failure, not
            // left showing.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog);
            StandIn.waitFor(() -> !progress.isShowing());
        } finally {
            AppConstants.chartNamesUrl = names;
        }
    }

    @Test
    public void anEmptyGirlsNameShowsTheErrorAndSendsNothing() {
        GirlParticulars form = girlsForm();
        ((CheckBox) form.findViewById(R.id.cbSaveChart)).setChecked(true);
        // No name was entered, so the form must stop at validation: an error on the name field, no
        // screen started and no dialog shown.
        form.goForMatch(null);
        TextView name = form.findViewById(R.id.edtTxtName);
        assertEquals(form.getString(R.string.Please_enter_girl_name), name.getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
