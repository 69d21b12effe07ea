/*
 * Drives the app once from its launcher screen against the local portal server and prints where it
 * ends up. It seeds the stored-account flag if asked and waits for the splash to either show the
 * language dialog or start another screen. It confirms any dialog, then builds the started screen
 * from its intent and checks that the screen has a title view.
 */
package com.zalratec.MyKundliMatchMaking;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.UI.Act.MyKundliSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The run command (see README): starts the portal stand-in, launches the launcher screen under
 * Robolectric, follows the start to the first screen and prints it. Not part of the test suite.
 * -DuserAccountExist=true starts as a user whose account is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        System.out.println("Stand-in portal at " + StandIn.start());
        // Boolean.getBoolean reads a JVM system property, so the flag comes from -D on the command
        // line, not from the environment.
        if (Boolean.getBoolean("userAccountExist")) {
            RuntimeEnvironment.getApplication().getSharedPreferences("HoroscopeMatchingPref", 0).edit()
                    .putBoolean("UserAccountExist", true).commit();
        }
        MyKundliSplash splash = Robolectric.buildActivity(MyKundliSplash.class).setup().get();
        System.out.println("Started " + splash.getLocalClassName());
        // The splash may ask for a language first or go straight on, so either outcome ends the
        // first wait.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                || shadowOf(splash).peekNextStartedActivity() != null);
        AlertDialog languageDialog = ShadowAlertDialog.getLatestAlertDialog();
        if (languageDialog != null) {
            System.out.println("Language dialog shown; answering OK");
            languageDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // After OK the splash goes on by itself; this wait returns at once when a screen was
        // already started.
        StandIn.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen is whatever class the intent names, built with that intent so it gets
        // the same extras.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TextView title = screen.findViewById(R.id.textViewTitle);
        assertNotNull(title);
        System.out.println("Reached " + screen.getLocalClassName() + ", title \"" + title.getText() + "\"");
    }
}
