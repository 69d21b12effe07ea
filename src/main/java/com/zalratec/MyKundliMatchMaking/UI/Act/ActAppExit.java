/*
 * A confirmation screen for leaving the app. Yes finishes with RESULT_OK, and No finishes without
 * setting a result, so the caller receives the default RESULT_CANCELED. Each button logs its own
 * analytics event. The ad view from HoroscopeMatchApplication is attached to advLayout on resume
 * and detached on pause, because a view can have only one parent at a time.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;

/**
 * Shows the app exit confirmation dialog
 */
public class ActAppExit extends Activity {
    TextView headingText;
    Button yesButton, noButton;
    LinearLayout adLayout;


    public void gotoExit(View view) {
        // The result must be set before finish() so that it is delivered to the caller.
        setResult(RESULT_OK);
        AppUtils.trackEvent(AppConstants.exitYesEvent,
                AppConstants.itemClickEvent, "");
        finish();
    }

    public void gotoCancel(View view) {
        // finish() only schedules the close, so the tracking call below still runs.
        finish();
        AppUtils.trackEvent(AppConstants.exitNoEvent,
                AppConstants.itemClickEvent, "");
    }


    //remove ads view
    private void removeAdViews() {
        // Any exception, such as adLayout not yet bound, is silently ignored.
        try {
            adLayout.removeAllViews();
        } catch (Exception e) {
        }
    }


    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_act_app_exit);

        adLayout = (LinearLayout) findViewById(R.id.advLayout);

        headingText = (TextView) findViewById(R.id.textViewHeading);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoCancel(v);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoExit(v);
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        removeAdViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The container is emptied first so the ad is never added twice; addView throws if the
        // view still has a parent, which is why onPause detaches it.
        removeAdViews();
        adLayout.addView(HoroscopeMatchApplication.getAdView());

    }
}
