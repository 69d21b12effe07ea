/*
 * Checks sign-in, automatic sign-in from the splash, the account web pages and password change
 * against the local portal server. StandIn.start does its real work once per JVM and re-points the
 * URLs on every call. The server accepts the demo account with demo123 and the basic account with
 * basic123, and a password change sticks there for the rest of the JVM, so the change test
 * restores the old password at its end. The app keeps UserAccountExist, UserId and Password in the
 * "HoroscopeMatchingPref" preferences that these tests read and seed.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TextInputLayout;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.StandIn;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.network.ChartStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void startPortal() throws Exception {
        // Runs before each test so the URL constants point at the server whichever test runs
        // first.
        StandIn.start();
    }

    private ActPopupLogin signIn(String user, String password) {
        ActPopupLogin login = Robolectric.buildActivity(ActPopupLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginId)).setText(user);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        // The click handler is called directly with a null view.
        login.goToSignIn(null);
        return login;
    }

    @Test
    public void signInWithTheRightPasswordStoresTheAccountAndOpensTheBoysForm() throws Exception {
        ActPopupLogin login = signIn("demo@example.com", "demo123");
        // Success shows as the boy's form being started; the account must be stored by then.
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(BoyParticulars.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = login.getSharedPreferences("HoroscopeMatchingPref", 0);
        assertTrue(prefs.getBoolean("UserAccountExist", false));
        assertEquals("demo@example.com", prefs.getString("UserId", ""));
    }

    @Test
    public void aWrongPasswordStoresNothingAndStays() throws Exception {
        ActPopupLogin login = signIn("demo@example.com", "wrong");
        // These tests treat -1 as no answer yet, 0 as refused and 1 as accepted.
        StandIn.waitFor(() -> login.loginResult != -1);
        assertEquals(0, login.loginResult);
        assertFalse(login.getSharedPreferences("HoroscopeMatchingPref", 0).getBoolean("UserAccountExist", false));
        // Not finishing means the login screen stays up for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void theSplashSignsInWithTheStoredAccountWhenAutomaticSignInIsOn() throws Exception {
        // Marks the language as chosen first, so no language dialog holds up the start.
        AppUtils.setLanguageSelected(RuntimeEnvironment.getApplication(), true);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("HoroscopeMatchingPref", 0);
        prefs.edit().putBoolean("AutomaticSignIn", true).putString("UserId", "demo@example.com")
                .putString("Password", "demo123").commit();
        // With AutomaticSignIn on, the splash must sign in with the stored UserId and Password and
        // then open the boy's form itself.
        MyKundliSplash splash = Robolectric.buildActivity(MyKundliSplash.class).setup().get();
        StandIn.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(BoyParticulars.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.getBoolean("UserAccountExist", false));
    }

    private static String openedPage(ActPopupLogin login) {
        Intent next = shadowOf(login).getNextStartedActivity();
        OnLineCreateAccount screen = Robolectric.buildActivity(OnLineCreateAccount.class, next).setup().get();
        // Consumes the next started intent, so each call reads the page opened by the most recent
        // button.
        return shadowOf((WebView) screen.findViewById(R.id.webviewCreateAccount)).getLastLoadedUrl();
    }

    @Test
    public void createAccountAndForgotPasswordOpenThePortalPages() throws Exception {
        ActPopupLogin login = Robolectric.buildActivity(ActPopupLogin.class).setup().get();
        login.goToCreateAccount(null);
        // The register page is expected on the local server, which shows its URL constant was
        // redirected; the forgot-password page is compared with whatever AppConstants holds.
        assertEquals(StandIn.start() + "/devices/app-kundli/register.asp", openedPage(login));
        login.goToForgotPassword(null);
        assertEquals(AppConstants.forgotPasswordUrl, openedPage(login));
    }

    /** Submits the change-password form of a signed-in user; returns the screen. */
    private ActChangePassword changePassword(String user, String oldPassword, String newPassword) throws Exception {
        // The screen is for a signed-in user, so the account and old password are stored before it
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("HoroscopeMatchingPref", 0).edit()
                .putBoolean("UserAccountExist", true).putString("UserId", user).putString("Password", oldPassword).commit();
        ActChangePassword screen = Robolectric.buildActivity(ActChangePassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.etOldPassword)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText(newPassword);
        // Clears toasts left by earlier steps, so the wait below ends only on this submit's
        // message.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_submit).performClick();
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        return screen;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textMsg)).getText().toString();
    }

    @Test
    public void aNewPasswordOfThreeCharactersWithSpacesIsRefusedOnTheForm() {
        // Nothing is stored and nothing is awaited: the length error is expected right after the
        // click.
        ActChangePassword screen = Robolectric.buildActivity(ActChangePassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.etOldPassword)).setText("basic123");
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText(" abc ");
        screen.findViewById(R.id.btn_submit).performClick();
        // " abc " is expected to fail the length rule, so the spaces around it do not count toward
        // the length.
        assertEquals(screen.getString(R.string.password_length_error_msg),
                String.valueOf(((TextInputLayout) screen.findViewById(R.id.newPasswordTextInputLay)).getError()));
    }

    @Test
    public void changePasswordNeedsTheOldOneThenSignsInAndSavesOnlineWithTheNewOne() throws Exception {
        // A wrong old password must give the authentication-failed toast and keep the screen open.
        ActChangePassword refused = changePassword("basic@example.com", "wrong", "fresh456");
        assertEquals(refused.getString(R.string.sign_up_validation_authentication_failed), toastText());
        assertFalse(refused.isFinishing());

        ActChangePassword changed = changePassword("basic@example.com", "basic123", "fresh456");
        assertEquals(changed.getString(R.string.password_reset_successfully), toastText());
        assertTrue(changed.isFinishing());
        // The stored password is the new one, so online chart requests go on working.
        ChartStore charts = new ChartStore(changed);
        // The online save uses the stored account, so its success shows the new password was
        // stored on the phone too; the returned number serves as the chart id for the delete.
        long saved = charts.saveChart(MatchTest.arjun());
        assertTrue("saved online as " + saved, saved > 0);
        assertEquals(1, charts.deleteOnlineChart(String.valueOf(saved)));
        ActPopupLogin login = signIn("basic@example.com", "fresh456");
        StandIn.waitFor(() -> login.loginResult != -1);
        // Signing in again with the new password shows the portal changed it as well.
        assertEquals(1, login.loginResult);
        // Put the stand-in's password back for other tests in this JVM.
        assertTrue(changePassword("basic@example.com", "fresh456", "basic123").isFinishing());
    }
}
