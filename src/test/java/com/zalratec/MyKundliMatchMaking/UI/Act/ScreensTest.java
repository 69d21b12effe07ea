/*
 * Checks three screen behaviours under Robolectric. The back key on the boy's form opens the exit
 * screen, and the result code of its No or Yes button decides whether the form finishes. With no
 * active network, each listed screen opens the no-network screen, whose retry restarts the caller
 * and whose cancel ends it. Every screen must also keep exactly one ad banner in its slot across
 * pause and resume. setUp runs before each test: it starts StandIn, grants storage and location
 * permissions, and resets both shared charts in AppConstants so one test's data does not reach the
 * next.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import static com.zalratec.MyKundliMatchMaking.UI.Act.MenuTest.describe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.StandIn;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.model.MatchPoints;
import com.zalratec.MyKundliMatchMaking.notification.ActShowZalraTecArticles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** J16 the exit and no-network screens, J21 the shared banner and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppConstants.boyChart = new BirthDetails();
        AppConstants.girlChart = new BirthDetails();
    }

    /** Back on the boy's form, then the exit screen's button; returns the form. */
    private static BoyParticulars backThenTap(ActivityController<BoyParticulars> form, int button) {
        // The caller reuses one controller for both taps, so the second call starts from the state
        // the first left the form in.
        BoyParticulars boy = form.get();
        // onKeyDown must report the back key as consumed; the form then starts ActAppExit for a
        // result instead of finishing.
        assertTrue(boy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        IntentForResult ask = shadowOf(boy).getNextStartedActivityForResult();
        assertEquals("ActAppExit", describe(ask.intent));
        ActivityController<ActAppExit> exit = Robolectric.buildActivity(ActAppExit.class, ask.intent).setup();
        exit.get().findViewById(button).performClick();
        assertTrue(exit.get().isFinishing());
        // Only the exit screen's result code is returned, with no data, so the form decides from
        // that code alone whether to finish.
        shadowOf(boy).receiveResult(ask.intent, shadowOf(exit.get()).getResultCode(), null);
        // Destroys the exit screen so that each call builds and uses a fresh one.
        exit.pause().stop().destroy();
        return boy;
    }

    @Test
    public void exitNoStaysOnTheFormAndYesClosesIt() {
        ActivityController<BoyParticulars> form = Robolectric.buildActivity(BoyParticulars.class).setup();
        // No must leave the form open; Yes, tapped afterwards on the same form, must finish it.
        assertFalse(backThenTap(form, R.id.no).isFinishing());
        assertTrue(backThenTap(form, R.id.yes).isFinishing());
    }

    @Test
    public void offlineScreensOpenTheNoNetworkScreenWhoseRetryRestartsAndCancelCloses() {
        // A null active network makes the app see no connection at all while each screen below
        // starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        BoyParticulars boy = Robolectric.buildActivity(BoyParticulars.class).setup().get();
        Intent boyError = shadowOf(boy).getNextStartedActivity();
        // The form passes its own name in the CallingClass extra so that the no-network screen
        // knows which screen to restart.
        assertEquals("BoyParticulars", boyError.getStringExtra("CallingClass"));
        Robolectric.buildActivity(ActNetError.class, boyError).setup().get().findViewById(R.id.retry).performClick();
        // The retry start is recorded on the application rather than on the no-network activity,
        // which is why the flag check below expects FLAG_ACTIVITY_NEW_TASK.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("BoyParticulars", describe(again));
        // Started from the application, clearing the task needs a new one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, again.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        GirlParticulars girl = Robolectric.buildActivity(GirlParticulars.class).setup().get();
        ((EditText) girl.findViewById(R.id.edtTxtName)).setText("Sita");
        girl.goForMatch(null);
        // After a name is entered and the form submitted, the next started activity must still be
        // tagged with GirlParticulars as its caller.
        assertEquals("GirlParticulars", shadowOf(girl).getNextStartedActivity().getStringExtra("CallingClass"));

        for (Class<? extends Activity> screen : java.util.Arrays.asList(MatchResultList.class, ActSouthMatchmakingResultDisplay.class)) {
            Activity result = Robolectric.buildActivity(screen).setup().get();
            IntentForResult error = shadowOf(result).getNextStartedActivityForResult();
            // Result screens start the no-network screen for a result under request code 12345,
            // which lets cancel report back to them.
            assertEquals(12345, error.requestCode);
            // Separate no-network screens are built from the same intent so that retry and cancel
            // are each checked from a clean start.
            ActNetError retry = Robolectric.buildActivity(ActNetError.class, error.intent).setup().get();
            retry.findViewById(R.id.retry).performClick();
            assertEquals(screen.getSimpleName(), describe(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
            assertTrue(retry.isFinishing());
            ActNetError cancel = Robolectric.buildActivity(ActNetError.class, error.intent).setup().get();
            cancel.findViewById(R.id.cancel).performClick();
            // Feeding the cancel result back to the result screen must make that screen finish.
            shadowOf(result).receiveResult(error.intent, shadowOf(cancel).getResultCode(), null);
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void everyScreenKeepsOneBannerThroughPauseAndResume() {
        Class<?>[] screens = {BoyParticulars.class, GirlParticulars.class, MatchResultList.class, ActSouthMatchmakingResultDisplay.class,
                GunaMilanResultDetail.class, ShowPrediction.class, SearchHoroscope.class, Place.class, City.class,
                EnterUserLatitudeLongitude.class, GMapSearchCity.class, SearchCountry.class, GPSPlaceDetails.class,
                ActPopupLogin.class, ArticleActivity.class, ActShowZalraTecArticles.class, ActAppExit.class};
        for (Class<?> screen : screens) {
            // Fresh MatchPoints for each screen keep one screen's state from reaching the next;
            // every screen also gets a GT extra set to boyChartType.
            AppConstants.matchPoints = new MatchPoints();
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen,
                    new Intent().putExtra("GT", AppConstants.boyChartType)).setup();
            // Two pause and resume cycles would leave a second banner if resume added one without
            // removing the old, and the child count check below would catch it.
            controller.pause().resume().pause().resume();
            Activity shown = controller.get();
            // The two article screens hold their banner in advtLayout; every other screen uses
            // advLayout.
            ViewGroup slot = shown.findViewById(shown instanceof ArticleActivity || shown instanceof ActShowZalraTecArticles
                    ? R.id.advtLayout : R.id.advLayout);
            boolean wrapped = shown instanceof ShowPrediction || shown instanceof ArticleActivity
                    || shown instanceof ActShowZalraTecArticles;
            // Banners live in shared statics: the exit screen's comes from
            // HoroscopeMatchApplication, the wrapped screens use BaseActivity.adBannerLayout, and
            // the rest use BaseActivity.adView.
            View banner = screen == ActAppExit.class ? HoroscopeMatchApplication.getAdView()
                    : wrapped ? BaseActivity.adBannerLayout : BaseActivity.adView;
            assertNotNull(screen.getSimpleName(), banner);
            // Exactly one child, together with that child being the banner, proves no duplicate
            // was stacked in the slot.
            assertEquals(screen.getSimpleName(), 1, slot.getChildCount());
            assertSame(screen.getSimpleName(), slot, banner.getParent());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theInterstitialNeverLoadsSoTheGirlsSubmitGoesStraightToTheResult() {
        GirlParticulars girl = Robolectric.buildActivity(GirlParticulars.class).setup().get();
        ((EditText) girl.findViewById(R.id.edtTxtName)).setText("Sita");
        girl.goForMatch(null);
        // Without a loaded interstitial, the first activity the submit starts must be
        // MatchResultList itself.
        assertEquals("MatchResultList", describe(shadowOf(girl).getNextStartedActivity()));
    }
}
