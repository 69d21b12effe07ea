/*
 * Drives the match-result screens end to end under Robolectric for one fixed couple, whose charts
 * are written into AppConstants before each test. The north list screen computes in the
 * background, so each check first uses StandIn.waitFor until the conclusion text appears. Its
 * tagged rows are then clicked, and follow() builds the screen each click started, from the
 * recorded intent. Other tests cover a screen recreated while its task is held back, an impossible
 * birth date, and the south Porutham screen with its icons and dialogs. arjun() is also used by
 * OnlineChartsTest.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.StandIn;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Both results for Arjun (15 Aug 1990 10:30, Delhi) and Meera (21 Nov 1993 18:45, Mumbai). The
 * stand-in puts his Moon in Rohini (Vrisha) with Mars in the 7th from the lagna and 12th from the
 * Moon, hers in Shatabhisha (Kumbha) with Mars in neither.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /** A birth as the forms store it (BoyParticulars.saveFormToBean and loadBeanFromIntent). */
    static BirthDetails birth(String name, String sex, int day, int month, int year, int hour, int minute,
            String place, String lonDeg, String lonMin, String latDeg, String latMin) {
        // Every numeric field is stored as its decimal string, as the forms hold them. Direction
        // is always E and N, the offset always 5.5 hours and DST always 0, so only births east and
        // north with that offset can be built here.
        BirthDetails b = new BirthDetails();
        b.setName(name);
        b.setSex(sex);
        b.setDay(String.valueOf(day));
        b.setMonth(String.valueOf(month));
        b.setYear(String.valueOf(year));
        b.setHour(String.valueOf(hour));
        b.setMinute(String.valueOf(minute));
        b.setPlaceName(place);
        b.setLonDeg(lonDeg);
        b.setLonMin(lonMin);
        b.setLonDir("E");
        b.setLatDeg(latDeg);
        b.setLatMin(latMin);
        b.setLatDir("N");
        b.setTimezoneOffset("5.5");
        b.setDst("0");
        return b;
    }

    /**
     * Shared with OnlineChartsTest so both test classes use the same boy.
     */
    static BirthDetails arjun() {
        return birth("Arjun", "M", 15, 8, 1990, 10, 30, "Delhi", "77", "12", "28", "36");
    }

    @Before
    public void couple() throws Exception {
        // Runs before every test. The charts and place sources are static fields of AppConstants,
        // so each test starts again from this couple whatever an earlier test left there.
        StandIn.start();
        AppConstants.boyChart = arjun();
        AppConstants.girlChart = birth("Meera", "F", 21, 11, 1993, 18, 45, "Mumbai", "72", "50", "18", "58");
        AppConstants.boyPlaceSource = AppConstants.StorageMode.GMAP;
        AppConstants.girlPlaceSource = AppConstants.StorageMode.GMAP;
    }

    private static View tagged(Activity screen, String tag) {
        // Searches the whole window, so a tagged view is found whichever layout holds it; a tag no
        // view carries gives null.
        return screen.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static ActivityController<? extends Activity> follow(Activity from, Class<? extends Activity> expected) {
        // Reads the oldest started intent not yet taken, so each click must be followed before the
        // next one. The same intent, extras included, builds the new screen, and setup() takes it
        // through create, start and resume.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    @Test
    public void northResultShowsTheTotalBothMangalDoshasAndTheGunaDetail() throws Exception {
        MatchResultList list = Robolectric.buildActivity(MatchResultList.class).setup().get();
        TextView result = list.findViewById(R.id.tvConclusion);
        // The conclusion is filled in only after the background work, so the test waits for any
        // text before reading it.
        StandIn.waitFor(() -> result.getText().length() > 0);
        String text = result.getText().toString();
        // The eight guna scores checked below add up to this total: 1.0 + 0.0 + 1.5 + 3.0 + 5.0 +
        // 0.0 + 7.0 + 8.0 = 25.5.
        assertTrue(text, text.contains("25.5 out of 36"));
        assertTrue(text, text.contains("Arjun has high Mangal Dosha"));
        assertTrue(text, text.contains("Meera has no Mangal Dosha"));

        // Row tag 0 opens the per-guna detail screen.
        tagged(list, "0").performClick();
        Activity guna = follow(list, GunaMilanResultDetail.class).pause().get();
        // Ids and scores are matched by position, Varna through Nadi, so reordering one array
        // means reordering the other.
        int[] ids = {R.id.tvVarna, R.id.tvVasya, R.id.tvTara, R.id.tvYoni, R.id.tvMaitri, R.id.tvGana, R.id.tvBhakoot,
                R.id.tvNadi};
        String[] scores = {"1.0", "0.0", "1.5", "3.0", "5.0", "0.0", "7.0", "8.0"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(scores[i], ((TextView) guna.findViewById(ids[i])).getText().toString());
        }

        // Tag 4 opens the Yoni prediction, whose text must begin with the score and both animals.
        tagged(list, "4").performClick();
        Activity yoni = follow(list, ShowPrediction.class).pause().get(); // a paused screen gives up the banner
        String prediction = ((TextView) yoni.findViewById(R.id.textViewShowPrediction)).getText().toString();
        assertTrue(prediction, prediction.startsWith("Yoni: 3 of 4 - boy Serpent, girl Horse"));

        // For tag 15 only the started screen's class is checked; the screen is not built.
        tagged(list, "15").performClick();
        assertEquals(ActSouthMatchmakingResultDisplay.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultScreenTurnedWhileComputingShowsTheResultAndTheAllGunaPageStandsWithoutPoints() throws Exception {
        // Queued AsyncTask bodies go into held instead of running, so recreate() tears the screen
        // down while its work is still pending. Running them afterwards checks that the result
        // still reaches the recreated screen's conclusion view.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<MatchResultList> screen = Robolectric.buildActivity(MatchResultList.class).setup().recreate();
        held.forEach(Runnable::run);
        TextView result = screen.get().findViewById(R.id.tvConclusion);
        StandIn.waitFor(() -> result.getText().toString().contains("25.5 out of 36"));

        // With no points stored, the all-guna page at index 0 must still open and show empty text.
        AppConstants.matchPoints = null;
        Activity all = Robolectric.buildActivity(ShowPrediction.class, new Intent().putExtra("index", 0)).setup().get();
        assertEquals("", ((TextView) all.findViewById(R.id.textViewShowPrediction)).getText().toString());
    }

    @Test
    public void aBirthTheReportRefusesShowsTheErrorAndNoResult() throws Exception {
        // 31 February is not a real date, so no report can be read. Only the toast appears and the
        // conclusion stays empty.
        AppConstants.boyChart.setDay("31");
        AppConstants.boyChart.setMonth("2");
        MatchResultList list = Robolectric.buildActivity(MatchResultList.class).setup().get();
        StandIn.waitFor(() -> "The match report could not be read.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) list.findViewById(R.id.tvConclusion)).getText().toString());
    }

    @Test
    public void southResultShowsTheScoreTheTenPoruthamsAndTheirDialogs() throws Exception {
        Activity south = Robolectric.buildActivity(ActSouthMatchmakingResultDisplay.class).setup().get();
        TextView score = south.findViewById(R.id.tvAveragePoints);
        // Waits until the score is written, recognised by its /10 ending.
        StandIn.waitFor(() -> score.getText().toString().endsWith("/10"));
        // Counted from her star to his: 8 (dina good, mahendra no, stree deergham average); no vedha;
        // Manushya and Rakshasa; Snake and Horse; both Kanta rajju; his rashi 4th from hers; Venus
        // and Saturn friends.
        assertEquals("4.5/10", score.getText().toString());
        int[] images = {R.id.imgViewDinaPoruthamResult, R.id.imgViewMahendraResult, R.id.imgViewStreeDhrirghamResult,
                R.id.imgViewVedaPoruthamResult, R.id.imgViewGanaPoruthamResult, R.id.imgViewYoniPoruthamResult,
                R.id.imgViewRajjuPoruthamResult, R.id.imgViewRasiPoruthamResult, R.id.imgViewVasyaPoruthamResult,
                R.id.imgViewRasyadhipaResult};
        int good = R.drawable.good_match, average = R.drawable.average_match, not = R.drawable.not_match;
        // Given in the same order as images. It holds three good and three average icons, which
        // agrees with 4.5 when an average counts one half.
        int[] icons = {good, not, average, good, not, average, not, average, not, good};
        for (int i = 0; i < images.length; i++) {
            ImageView image = south.findViewById(images[i]);
            assertEquals("porutham " + i, icons[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // The boy's nakshatra, with its quarter in brackets.
        assertEquals("Rohini ( 3/4 )", ((TextView) south.findViewById(R.id.tvBoys_nakshatra)).getText().toString());

        // Tag 3 opens the Rajju dialog. In the pattern, (?s) lets it span the newlines, and the +
        // spaces allow any padding around each colon.
        tagged(south, "3").performClick();
        AlertDialog rajju = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(rajju).getMessage().toString();
        assertTrue(message, message.matches("(?s)Boy +: +Kanta\nGirl +: +Kanta\nResult +: +Not matching"));
    }
}
