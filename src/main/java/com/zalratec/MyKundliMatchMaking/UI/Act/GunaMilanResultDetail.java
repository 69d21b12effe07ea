/*
 * Shows the eight guna scores and the total points of a match, all read from the shared
 * AppConstants.matchPoints bean, on the gunamilanresult layout. On recreation, onCreate restores
 * that bean from the saved state before showGunaScores reads it, and onSaveInstanceState writes it
 * back under the same key. The shared BaseActivity banner is detached in onPause and added again
 * in onResume, so one ad view can move between screens.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.model.MatchPoints;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;

public class GunaMilanResultDetail extends BaseActivity {
    TextView titleView;
    LinearLayout adLayout;
    ImageView menuIcon;
    String[] scoreLabels = new String[36];

    /**
     * Writes each score getter's value as text into its own TextView. AppConstants.matchPoints
     * must be set before this runs, since every line reads it.
     */
    private void showGunaScores() {
        ((TextView) findViewById(R.id.tvVarna))
                .setText(String.valueOf(AppConstants.matchPoints.getVarna()));
        ((TextView) findViewById(R.id.tvVasya))
                .setText(String.valueOf(AppConstants.matchPoints.getVashya()));
        ((TextView) findViewById(R.id.tvTara))
                .setText(String.valueOf(AppConstants.matchPoints.getTara()));
        ((TextView) findViewById(R.id.tvYoni))
                .setText(String.valueOf(AppConstants.matchPoints.getYoni()));
        ((TextView) findViewById(R.id.tvMaitri))
                .setText(String.valueOf(AppConstants.matchPoints.getMaitri()));
        ((TextView) findViewById(R.id.tvGana))
                .setText(String.valueOf(AppConstants.matchPoints.getGana()));
        ((TextView) findViewById(R.id.tvBhakoot))
                .setText(String.valueOf(AppConstants.matchPoints.getBhakoot()));
        ((TextView) findViewById(R.id.tvNadi))
                .setText(String.valueOf(AppConstants.matchPoints.getNadi()));

        // The template first loses every "%" and then has every "$" replaced by the total, both as
        // literal text. For example, a template "$ of points%" with a total of 24 becomes "24 of
        // points" followed by two spaces.
        String totalText = getResources().getString(R.string.Match_Points_Obtained).replace("%", "") + "  ";
        totalText = totalText.replace("$", String.valueOf(AppConstants.matchPoints.getTotalPoints()));
        ((TextView) findViewById(R.id.tvTotalGunamilan)).setText(totalText);
    }

    private void setupViews() {
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gunamilanresult);

        // Only on recreation: the app-wide state is set up again before the views and the saved
        // bean are used.
        if (savedInstanceState != null) {
           AppUtils.initAppState(this);
        }

        this.adLayout = (LinearLayout) findViewById(R.id.advLayout);
        menuIcon = (ImageView) findViewById(R.id.menu);
        menuIcon.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        titleView.setText(R.string.Guna_Milan_Result_Detail);

        setupViews();

        // The saved bean replaces the global one before showGunaScores reads it. A failure is
        // logged and the global value is left as it was.
        if (savedInstanceState != null) {
            try {
                AppConstants.matchPoints = (MatchPoints) savedInstanceState
                        .getSerializable("OutBeanNorthSerialized");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showGunaScores();

        // A banner is requested only when no shared ad view exists yet.
        if (BaseActivity.adView == null)
            loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try
        {
            // A view can have only one parent, so the shared banner is detached here to let the
            // next screen's onResume add it.
            if (this.adLayout != null) {
                this.adLayout.removeAllViews();
            }
        }
        catch (Exception e){e.printStackTrace();}
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Clearing first keeps at most one banner in the layout, and the shared view is added
            // only when it exists.
            this.adLayout.removeAllViews();
            if (BaseActivity.adView != null)
                this.adLayout.addView(BaseActivity.adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("OutBeanNorthSerialized", AppConstants.matchPoints);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void returnToPrevious(View v) {
        finish();
    }
}
