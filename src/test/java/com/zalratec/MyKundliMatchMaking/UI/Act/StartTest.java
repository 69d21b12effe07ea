/*
 * Starts the splash screen and follows it to the first real screen. startAndFollow waits until
 * either a language dialog appears or the splash starts an activity. It accepts the dialog when
 * there is one, then waits for the started intent and returns it. A fresh install must lead to
 * sign-in and schedule the hourly alarm, while a stored account flag in shared preferences must
 * lead to the boy's form.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalralor.android.common.LibConstants;
import com.zalratec.MyKundliMatchMaking.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent startAndFollow() throws Exception {
        MyKundliSplash splash = Robolectric.buildActivity(MyKundliSplash.class).setup().get();
        // Waits for whichever comes first, a dialog or a started activity, since the splash may
        // show either first.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                || shadowOf(splash).peekNextStartedActivity() != null);
        AlertDialog languageDialog = ShadowAlertDialog.getLatestAlertDialog();
        if (languageDialog != null) {
            // Accepting the language dialog lets the splash go on to start its next screen.
            languageDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        StandIn.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallAsksTheLanguageThenOpensSignInAndSetsTheHourlyAlarm() throws Exception {
        Intent next = startAndFollow();
        assertEquals(ActPopupLogin.class.getName(), next.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(alarm);
        // 3600 * 1000 ms is one hour, the repeat interval expected for the alarm.
        assertEquals(3600 * 1000, alarm.interval);
        // The alarm's PendingIntent must carry LibConstants.ALARM_ACTION, the same action
        // NotifyTest broadcasts to fire the alarm by hand.
        assertEquals(LibConstants.ALARM_ACTION, shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void storedAccountOpensTheBoysForm() throws Exception {
        // Must be written before startAndFollow builds the splash; commit writes the preference
        // synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("HoroscopeMatchingPref", 0).edit()
                .putBoolean("UserAccountExist", true).commit();
        assertEquals(BoyParticulars.class.getName(), startAndFollow().getComponent().getClassName());
    }
}
