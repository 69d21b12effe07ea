package com.zalratec.MyKundliMatchMaking.UI.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void startPortal() throws Exception {
        StandIn.start();
    }

    private ActPopupLogin signIn(String user, String password) {
        ActPopupLogin login = Robolectric.buildActivity(ActPopupLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginId)).setText(user);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        login.goToSignIn(null);
        return login;
    }

    @Test
    public void signInWithTheRightPasswordStoresTheAccountAndOpensTheBoysForm() throws Exception {
        ActPopupLogin login = signIn("demo@example.com", "demo123");
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(BoyParticulars.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = login.getSharedPreferences("HoroscopeMatchingPref", 0);
        assertTrue(prefs.getBoolean("UserAccountExist", false));
        assertEquals("demo@example.com", prefs.getString("UserId", ""));
    }

    @Test
    public void aWrongPasswordStoresNothingAndStays() throws Exception {
        ActPopupLogin login = signIn("demo@example.com", "wrong");
        StandIn.waitFor(() -> login.loginResult != -1);
        assertEquals(0, login.loginResult);
        assertFalse(login.getSharedPreferences("HoroscopeMatchingPref", 0).getBoolean("UserAccountExist", false));
        assertFalse(login.isFinishing());
    }
}
