/*
 * Drives the boy's and girl's forms the way a user would, filling name, date, time and place
 * through the real dialogs. It moves from the boy's form to the girl's and checks that the girl's
 * submit opens the result list and leaves both charts in the phone database. Places come from the
 * local city table and return as the Place screen's result, so no search screen runs.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.StandIn;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;
import com.zalratec.MyKundliMatchMaking.network.ChartStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J5 and J6: the boy's and the girl's forms, and the girl's submit. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /** Starts the boy's form and waits until its progress dialog shows the database is ready. */
    static BoyParticulars openBoysForm() throws InterruptedException {
        BoyParticulars boy = Robolectric.buildActivity(BoyParticulars.class).setup().get();
        // The latest dialog right after setup is the form's progress dialog; waiting for it to
        // close waits for the database work on its own thread.
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.waitFor(() -> !loading.isShowing());
        return boy;
    }

    /** Clicks the place button and picks a source of dialog 5; returns the screen it starts. */
    static IntentForResult choosePlaceSource(Activity form, int source) {
        form.findViewById(R.id.pickPlace).performClick();
        // source is the item's position in the place dialog's list; fill uses 0, which starts
        // Place.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        return shadowOf(form).getNextStartedActivityForResult();
    }

    /** Fills name, date (through LibDateTimePicker), time and a place from the city list. */
    static void fill(Activity form, String name, int year, int month, int day, int hour, int minute, PlaceDetails place) {
        ((EditText) form.findViewById(R.id.edtTxtName)).setText(name);
        form.findViewById(R.id.pickDate).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ViewGroup picker = dateDialog.findViewById(R.id.DateTimePicker);
        ((DatePicker) picker.getChildAt(0)).updateDate(year, month, day);
        // The dialog's own set button copies the picker into the form.
        dateDialog.findViewById(R.id.lib_SetDateTime).performClick();
        form.findViewById(R.id.pickTime).performClick();
        TimePickerDialog timeDialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timeDialog.updateTime(hour, minute);
        timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        IntentForResult started = choosePlaceSource(form, 0);
        assertEquals(Place.class.getName(), started.intent.getComponent().getClassName());
        // The place comes back as the Place screen's result, built from the given PlaceDetails, so
        // the form handles it as a user's pick.
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtras(AppUtils.toBundle(place)));
    }

    @Test
    public void storageRefusedBeforeShowsWhyItIsNeededBeforeAskingAgain() {
        ActivityController<BoyParticulars> form = Robolectric.buildActivity(BoyParticulars.class);
        // With a rationale due, setup must make no permission request, as the assertion checks.
        shadowOf(form.get().getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        form.setup();
        assertNull(shadowOf(form.get()).getLastRequestedPermission());
    }

    @Test
    public void boyFormOpensTheGirlsFormWhoseSubmitSavesBothChartsOnThePhoneAndOpensTheResult() throws Exception {
        BoyParticulars boy = openBoysForm();
        // City 1 of the phone's city table, which the assertions below expect to be Agra.
        PlaceDetails agra = new ChartStore(boy).getCity(1);
        fill(boy, "Ravi", 1990, 4, 12, 10, 30, agra);
        assertEquals("05/12/1990", ((Button) boy.findViewById(R.id.pickDate)).getText().toString());
        assertEquals("10:30", ((Button) boy.findViewById(R.id.pickTime)).getText().toString());
        assertEquals("Agra", ((Button) boy.findViewById(R.id.pickPlace)).getText().toString());
        // Handler called with a null view; it must start the girl's form.
        boy.goForGirlParticulars(null);
        assertEquals(GirlParticulars.class.getName(), shadowOf(boy).getNextStartedActivity().getComponent().getClassName());

        // Built without the boy's intent; the boy's chart is still expected on the phone after the
        // girl's submit.
        GirlParticulars girl = Robolectric.buildActivity(GirlParticulars.class).setup().get();
        fill(girl, "Sita", 1992, 0, 3, 6, 5, agra);
        girl.goForMatch(null);
        assertEquals(MatchResultList.class.getName(), shadowOf(girl).getNextStartedActivity().getComponent().getClassName());
        ChartStore phone = new ChartStore(girl);
        // Each search row's first column is the chart id that loadChart takes.
        assertEquals("M", phone.loadChart(phone.searchCharts("Ravi", "M")[0][0]).getSex());
        BirthDetails sita = phone.loadChart(phone.searchCharts("Sita", "F")[0][0]);
        // Sita's stored fields: day 3, month 1 from picker month 0, year 1992, time 6:05, place
        // Agra.
        assertEquals("F 3 1 1992 6 5 Agra", sita.getSex() + " " + sita.getDay() + " " + sita.getMonth() + " "
                + sita.getYear() + " " + sita.getHour() + " " + sita.getMinute() + " " + sita.getPlaceName());
    }
}
