/*
 * Exercises the saved-chart flow from start to finish. The first test fills and submits both forms
 * so both charts are stored. It then reopens each form, starts the chart search for a result,
 * types a name prefix and opens the first hit. The search screen's result is fed back into the
 * form, and a last pass deletes the girl's chart. The second test drives ChartStore directly: it
 * saves, deletes locally, saves again, and then tries a save with no place. The helpers choose and
 * message read whichever AlertDialog was shown last, so they must run right after the dialog they
 * expect appears.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.network.ChartStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** J11: charts saved on the phone are found by name, opened into a form and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SavedChartsTest {

    /** The form's saved-charts button → SearchHoroscope, searching the phone for the name. */
    private static SearchHoroscope search(Activity form, IntentForResult started, String name) {
        // Asserting request code 205 proves the form started the search for a result, which the
        // caller later answers with receiveResult on the same intent.
        assertEquals(205, started.requestCode);
        // Built from the intent the form started with, so the search screen receives exactly the
        // extras the form sent.
        SearchHoroscope search = Robolectric.buildActivity(SearchHoroscope.class, started.intent).setup().get();
        ((EditText) search.findViewById(R.id.searchText)).setText(name);
        // Calls the search button's handler directly with a null view instead of clicking the
        // button.
        search.gotoSearchHoroscope(null);
        return search;
    }

    /** Picks the first chart found and clicks a button of its options dialog. */
    private static void choose(int button) {
        // Tapping the first result opens the chart's options dialog, and the next line reads that
        // newer dialog to find the button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
    }

    private static String message() {
        // Reads only the most recent dialog, so it must be called before any other dialog appears.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void savedChartsAreFoundByNameOpenedIntoTheFormsAndDeleted() throws Exception {
        BoyParticulars boy = FormsTest.openBoysForm();
        GirlParticulars girl = Robolectric.buildActivity(GirlParticulars.class).setup().get();
        // The place details asserted later for the reopened forms come from these two city entries
        // of the phone's list.
        FormsTest.fill(boy, "Ravi", 1990, 4, 12, 10, 30, new ChartStore(boy).getCity(1));
        // Submitting the boy's form and then the girl's stores both charts, and every search below
        // depends on that.
        boy.goForGirlParticulars(null);
        FormsTest.fill(girl, "Sita", 1992, 0, 3, 6, 5, new ChartStore(girl).getCity(26));
        girl.goForMatch(null);

        BoyParticulars nextBoy = FormsTest.openBoysForm();
        nextBoy.searchSavedHoroscope(null);
        IntentForResult started = shadowOf(nextBoy).getNextStartedActivityForResult();
        SearchHoroscope search = search(nextBoy, started, "Rav");
        choose(R.id.open_btn);
        // Hands the search screen's result code and intent back to the form as if the search had
        // finished, and the form fills its fields from them.
        shadowOf(nextBoy).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Ravi", text(nextBoy, R.id.edtTxtName));
        // The 4 and 12 given to fill come back as 05/12, and the girl's 0 and 3 as 01/03, so the
        // first of the two numbers is shown one higher.
        assertEquals("05/12/1990", text(nextBoy, R.id.pickDate));
        assertEquals("10:30", text(nextBoy, R.id.pickTime));
        assertEquals("Agra/027N11/078E01/GMT5.5", text(nextBoy, R.id.tvplacedetail));

        GirlParticulars nextGirl = Robolectric.buildActivity(GirlParticulars.class).setup().get();
        nextGirl.searchSavedHoroscope(null);
        started = shadowOf(nextGirl).getNextStartedActivityForResult();
        search = search(nextGirl, started, "Sit");
        choose(R.id.open_btn);
        shadowOf(nextGirl).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Sita", text(nextGirl, R.id.edtTxtName));
        assertEquals("01/03/1992", text(nextGirl, R.id.pickDate));
        assertEquals("06:05", text(nextGirl, R.id.pickTime));
        assertEquals("Kathmandu/085E19/027N43/GMT5.75", text(nextGirl, R.id.tvplacedetail));

        // Searches again from the same form to reach the options dialog, this time for the delete
        // button.
        nextGirl.searchSavedHoroscope(null);
        started = shadowOf(nextGirl).getNextStartedActivityForResult();
        search = search(nextGirl, started, "Sit");
        choose(R.id.delete_btn);
        assertEquals(search.getString(R.string.chart_deleted), message());
        // Repeating the search after the delete must show the not-found message, which proves the
        // chart left the phone store.
        search.gotoSearchHoroscope(null);
        assertEquals(search.getString(R.string.horoNotFound), message());
    }

    @Test
    public void aChartDeletedOnThePhoneIsSavedAgainFromItsOnlineCopyAndAFailedSaveIsReported() {
        ChartStore store = new ChartStore(RuntimeEnvironment.getApplication());
        // Both place sources start as GMAP; the last step switches only the boy's to DATABASE and
        // clears his place.
        AppConstants.boyPlaceSource = AppConstants.StorageMode.GMAP;
        AppConstants.girlPlaceSource = AppConstants.StorageMode.GMAP;
        BirthDetails boy = MatchTest.arjun();
        BirthDetails girl = MatchTest.birth("Meera", "F", 21, 11, 1993, 18, 45, "Mumbai", "72", "50", "18", "58");
        // With online ids on both charts, the second saveCharts after the local delete stores
        // Arjun again, and the single match proves he was not duplicated.
        boy.setOnlineChartId("4242");
        girl.setOnlineChartId("4243");
        store.saveCharts(boy, girl);
        // The first column of the first row returned by searchCharts is the key that
        // deleteLocalChart takes.
        store.deleteLocalChart(store.searchCharts("Arjun", "M")[0][0]);
        store.saveCharts(boy, girl);
        assertEquals(1, store.searchCharts("Arjun", "M").length);

        AppConstants.boyPlaceSource = AppConstants.StorageMode.DATABASE;
        boy.setOnlineChartId("");
        boy.setPlace(null);
        // With no online id, no place and the DATABASE source, saveCharts must report failure by
        // returning false.
        assertFalse(store.saveCharts(boy, girl));
    }
}
