/*
 * Checks every in-screen menu item of the two birth forms and the north result screen, first as a
 * guest and then signed in, by comparing what each tap opens against OPENS. describe() turns any
 * started intent into one comparable string, and choose() opens the menu, taps one item and
 * compares the outcome. The signed-in pass stores an account in SharedPreferences before reopening
 * the menu, and ends with logout. The result screens' action tags, the about page and the language
 * chooser are checked the same way through describe().
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.StandIn;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.popup.InnerMenuDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** J15: the in-screen menus of the three screens, the result screens' action tags and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Expected descriptions of the store page, the publisher's other apps and the two chooser
     * shares, written in describe()'s own format.
     */
    public static final String RATE = "market://details?id=com.zalratec.MyKundliMatchMaking";
    public static final String OTHER_APPS = "market://search?q=pub:" + AppConstants.publisherName;
    public static final String MAIL = "send message/rfc822", SHARE = "send text/plain";
    /**
     * Saved so the language test, which changes the default locale, cannot carry it into later
     * tests.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Refilled before every test, so the URL entries pick up AppConstants' values as they
        // stand after StandIn.start().
        fillOpens();
        AppConstants.boyChart = new BirthDetails();
        AppConstants.girlChart = new BirthDetails();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** What a started intent opens: a screen (with its page), a chooser's content type, or a URI. */
    public static String describe(Intent intent) {
        // Nothing started becomes "nothing", so an item expected to open nothing, such as Logout,
        // compares equal.
        if (intent == null) {
            return "nothing";
        }
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            // A chooser is described by the type of the intent it wraps, for example send
            // text/plain.
            return "send " + ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType();
        }
        if (intent.getComponent() == null) {
            // An intent without a component is described by its data URI, as with the market
            // links.
            return intent.getDataString();
        }
        // Keeps only the simple class name, so com.zalratec.MyKundliMatchMaking.UI.Act.AboutUs
        // becomes AboutUs. A URL extra is appended after a space.
        String screen = intent.getComponent().getClassName().replaceAll(".*\\.", "");
        return intent.hasExtra("URL") ? screen + " " + intent.getStringExtra("URL") : screen;
    }

    /** What each menu label must open, whichever screen shows it (filled once the URLs point at the stand-in). */
    private static final Map<String, String> OPENS = new HashMap<>();

    private static void fillOpens() {
        // Login opens the login screen. Logout starts nothing, because it only clears the stored
        // account.
        OPENS.put("Login", "ActPopupLogin");
        OPENS.put("Logout", "nothing");
        OPENS.put("Rate this app", RATE);
        OPENS.put("Change language", "ChooseLanguage");
        OPENS.put("Feedback", MAIL);
        OPENS.put("Share app", SHARE);
        OPENS.put("Other apps", OTHER_APPS);
        OPENS.put("Help", "IntroMatchMaking");
        OPENS.put("Visit website", "GotoAstrosage " + AppConstants.portalUrl);
        OPENS.put("Astro shop", "GotoAstrosage " + AppConstants.consultUrl);
        // The only item answered with a dialog instead of a screen; it is described by the
        // dialog's title.
        OPENS.put("Notification settings", "dialog Notifications");
        OPENS.put("About us", "AboutUs");
        OPENS.put("Privacy policy", "PrivacyPolicyweb");
        OPENS.put("Change password", "ActChangePassword");
    }

    /**
     * Opens the menu (menu key for even items, menu button for odd ones), taps the item and
     * checks that what opened is what its label names; returns the label.
     */
    private static String choose(Activity screen, int item) {
        // Cleared first so the check below reads only what this tap starts.
        shadowOf(screen).clearNextStartedActivities();
        // Alternating the two ways of opening the menu across the items tests both of them on
        // every menu.
        if (item % 2 == 0) {
            screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        } else {
            screen.findViewById(R.id.menu).performClick();
        }
        InnerMenuDialog menu = (InnerMenuDialog) ShadowDialog.getLatestDialog();
        // The label is read from the adapter before the tap, and the tap must close the menu.
        String label = (String) menu.listView.getAdapter().getItem(item);
        menu.listView.performItemClick(null, item, item);
        assertFalse(menu.isShowing());
        String opened = describe(shadowOf(screen).getNextStartedActivity());
        // If the tap showed a new dialog instead of a screen, its title is what gets compared. The
        // dialog is then dismissed so it cannot be mistaken for the next item's result.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != menu && dialog.isShowing()) {
            opened = "dialog " + shadowOf((AlertDialog) dialog).getTitle();
            dialog.dismiss();
        }
        assertEquals(label, OPENS.get(label), opened);
        return label;
    }

    private static int menuSize(Activity screen) {
        // Opens the menu by key and closes it at once, only to count its items, so the count
        // reflects the sign-in state at the moment of the call.
        screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        InnerMenuDialog menu = (InnerMenuDialog) ShadowDialog.getLatestDialog();
        menu.dismiss();
        return menu.listView.getAdapter().getCount();
    }

    /** Taps every item of the guest menu; returns the labels in order. */
    private static List<String> assertGuestMenu(Activity screen) {
        List<String> labels = new ArrayList<>();
        for (int item = 0, size = menuSize(screen); item < size; item++) {
            labels.add(choose(screen, item));
        }
        return labels;
    }

    /** The signed-in menu: every item after the first, then logout, which clears the stored account. */
    private static void assertSignedInMenu(Activity screen, List<String> guestLabels) {
        // The account goes under the same preference file and keys the screen reads. commit()
        // writes it synchronously, before the menu is rebuilt.
        SharedPreferences account = screen.getSharedPreferences("HoroscopeMatchingPref", 0);
        account.edit().putBoolean("UserAccountExist", true).putString("UserId", "demo@example.com")
                .putString("Password", "demo123").putBoolean("AutomaticSignIn", true).commit();
        int size = menuSize(screen);
        // Signed in, the menu gains one item. Index 0 turns from Login into Logout and Change
        // password is appended at the end, so items 1 to size-2 must match the guest labels.
        assertEquals(guestLabels.size() + 1, size);
        for (int item = 1; item < size - 1; item++) {
            assertEquals(guestLabels.get(item), choose(screen, item));
        }
        assertEquals("Change password", choose(screen, size - 1));
        // Logout is tapped last because it clears the account and would change the menu for any
        // item chosen after it.
        assertEquals("Logout", choose(screen, 0));
        assertFalse(account.getBoolean("UserAccountExist", true));
        assertFalse(account.getBoolean("AutomaticSignIn", true));
        // The concatenation is empty only when both values are empty strings; a missing key would
        // give nullnull.
        assertEquals("", account.getString("UserId", null) + account.getString("Password", null));
    }

    private static void clickTags(Activity screen, int first, String... expected) {
        for (int i = 0; i < expected.length; i++) {
            // Tags are consecutive numbers starting at first. Each click's started intent is read
            // straight away, so the results stay in order.
            screen.getWindow().getDecorView().findViewWithTag(String.valueOf(first + i)).performClick();
            assertEquals("tag " + (first + i), expected[i], describe(shadowOf(screen).getNextStartedActivity()));
        }
    }

    @Test
    public void boysFormMenu() {
        // Both form tests run the same two passes, guest then signed in, on a freshly built
        // screen.
        BoyParticulars boy = Robolectric.buildActivity(BoyParticulars.class).setup().get();
        assertSignedInMenu(boy, assertGuestMenu(boy));
    }

    @Test
    public void girlsFormMenu() {
        GirlParticulars girl = Robolectric.buildActivity(GirlParticulars.class).setup().get();
        assertSignedInMenu(girl, assertGuestMenu(girl));
    }

    @Test
    public void matchResultMenuAndActionTags() {
        MatchResultList result = Robolectric.buildActivity(MatchResultList.class).setup().get();
        assertSignedInMenu(result, assertGuestMenu(result));
        // Tags 9 to 15 of the result screen.
        clickTags(result, 9, "BoyParticulars", OTHER_APPS, "GotoAstrosage " + AppConstants.portalUrl, MAIL, SHARE, RATE,
                "ActSouthMatchmakingResultDisplay");
        // The last tag leaves the result screen, so the screen must be finishing.
        assertTrue(result.isFinishing());
    }

    @Test
    public void southResultActionTags() {
        // The charts from setUp are blank BirthDetails, so both names are set before the screen is
        // built.
        AppConstants.boyChart.setName("Ravi");
        AppConstants.girlChart.setName("Sita");
        ActSouthMatchmakingResultDisplay south = Robolectric.buildActivity(ActSouthMatchmakingResultDisplay.class).setup().get();
        // Tags 10 to 14; tag 11 is expected to start nothing.
        clickTags(south, 10, SHARE, "nothing", SHARE, "GotoAstrosage " + AppConstants.compatibilityUrl + "0", "MatchResultList");
        // The last tag goes back to the north list and finishes this screen.
        assertTrue(south.isFinishing());
    }

    @Test
    public void aboutPageShowsTheVersionAndOpensItsPages() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The version line keeps its trailing space.
        assertEquals("Version 1.0 ", ((android.widget.TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
        about.findViewById(R.id.textViewDisclaimer).performClick();
        // The disclaimer screen lives in another package, so its full class name is compared
        // instead of describe()'s short form.
        assertEquals(com.zalralor.android.ui.ActDisclaimer.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.textViewPrivacyPolicy).performClick();
        assertEquals("PrivacyPolicyweb", describe(shadowOf(about).getNextStartedActivity()));
        // Tags 5 and 6 of the about page open the web-page screen with the consult and astrologers
        // URLs.
        clickTags(about, 5, "GotoAstrosage " + AppConstants.consultUrl, "GotoAstrosage " + AppConstants.astrologersUrl);
    }

    @Test
    public void chosenLanguageOpensTheBoysFormInThatLanguage() {
        ChooseLanguage choose = Robolectric.buildActivity(ChooseLanguage.class).setup().get();
        ((RadioButton) choose.findViewById(R.id.radioHindi)).setChecked(true);
        // goToNext is called directly, with no view.
        choose.goToNext(null);
        assertEquals("BoyParticulars", describe(shadowOf(choose).getNextStartedActivity()));
        // The Hindi choice must reach both the screen's resource configuration and the stored
        // language code.
        assertEquals("hi", choose.getResources().getConfiguration().locale.getLanguage());
        assertEquals(AppConstants.langHindi, com.zalratec.MyKundliMatchMaking.config.AppUtils.getLanguageCode(choose));
    }
}
