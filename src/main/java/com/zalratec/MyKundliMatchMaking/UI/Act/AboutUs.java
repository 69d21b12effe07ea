/*
 * Shows the about screen with the app version, disclaimer and privacy-policy links, and buttons
 * that open GotoAstrosage with a URL chosen by the view's tag. onCreate inflates the layout and
 * restores app state only when saved state exists. It then logs an analytics event, wires the two
 * text links and fills in the version label. Each link logs its own event before it navigates. The
 * privacy policy opens only when AppUtils reports a network; otherwise a long toast appears.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralor.android.util.PrefUtils;
import com.zalralor.android.ui.ActDisclaimer;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;

public class AboutUs extends Activity {
    TextView disclaimerText;
    TextView privacyPolicyText;



    private void openDisclaimer() {
        Intent intent = new Intent(this, ActDisclaimer.class);
        startActivity(intent);
    }


    /**
     * Builds the label from the localized "version" string, a space, the stored version name and a
     * trailing space.
     */
    private void showAppVersion() {

        TextView tvAppVersion = (TextView) findViewById(R.id.tvAppVersion);
        try {
            String strVersionName = PrefUtils.getVersionName(getApplicationContext());
            tvAppVersion.setText(getResources().getString(R.string.version) + " " + strVersionName + " ");

        } catch (Exception e) {
            // If the lookup fails, only a debug log is written and the label keeps its text from
            // the layout.
            Log.d("VERSION-Error", e.getMessage());
        }
    }


    public void openPrivacyPolicy() {
        // With no network the policy screen is never started; only the toast tells the user.
        if (AppUtils.isNetworkAvailable(AboutUs.this)) {
            Intent intent = new Intent(this, PrivacyPolicyweb.class);
            startActivity(intent);
        }else {
            Toast.makeText(AboutUs.this, getResources().getString(R.string.Internet_Connection_Not_Present), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The view's tag must hold an integer in text form. Tag 5 sends the consult URL and tag 6 the
     * astrologers URL, each with its own event. Any other number still starts GotoAstrosage, but
     * with no "URL" extra and no event. A missing tag or one that is not a number throws before
     * any activity starts.
     */
    public void gotoAstroShop (View view) {
        Intent intent = new Intent(AboutUs.this,GotoAstrosage.class);
        int tag = Integer.parseInt(view.getTag().toString());
        switch (tag) {
            case 5:
                intent.putExtra("URL",AppConstants.consultUrl);
                AppUtils.trackEvent(AppConstants.openShopEvent,
                        AppConstants.itemClickEvent,"");
                break;
            case 6:
                intent.putExtra("URL",AppConstants.astrologersUrl);
                AppUtils.trackEvent(AppConstants.askAstrologerEvent,
                        AppConstants.itemClickEvent,"");
                break;
            default:
                break;

        }
        startActivity(intent);
    }
    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);


        // Only an activity recreated with saved state goes through initAppState.
        if (savedInstanceState != null) {
            // AppUtils.initAppState runs only on recreation after the process or activity was torn
            // down, not on a first launch.
            AppUtils.initAppState(AboutUs.this);
        }

        setTitle(getResources().getString(R.string.app_name));
        AppUtils.trackEvent(AppConstants.aboutUsEvent,
                AppConstants.itemClickEvent,"");

        disclaimerText = (TextView) findViewById(R.id.textViewDisclaimer);
        privacyPolicyText = (TextView) findViewById(R.id.textViewPrivacyPolicy);


        // The disclaimer event is tracked before ActDisclaimer is opened, so each tap is counted
        // even if navigation fails.
        disclaimerText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AppUtils.trackEvent(AppConstants.disclaimerEvent,
                        AppConstants.itemClickEvent,"");
                openDisclaimer();
            }
        });

        // Tracking happens before the network check, so taps made while offline are still counted.
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AppUtils.trackEvent(AppConstants.privacyPolicyEvent,
                        AppConstants.itemClickEvent,"");
                openPrivacyPolicy();
            }
        });



        showAppVersion();
    }
}
