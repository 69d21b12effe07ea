/*
 * Shows the match prediction text for one guna, chosen by an index from the intent, with a heading
 * from the ResultHeadingList array. The match result lives in the static AppConstants.matchPoints.
 * onSaveInstanceState writes that result and the index to the bundle, and onCreate reads them
 * back, so the screen survives being recreated. Index 0 builds a summary of labelled values,
 * indexes 1 to 8 take one guna's text from MatchPoints, and any other index or a null result gives
 * empty text. The shared banner is attached in onResume and released in onPause, as in the other
 * BaseActivity screens.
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

/**
 * ShowPrediction Class
 * manage the screen to show predictions
 */
public class ShowPrediction extends BaseActivity{

    /**
     * Stays 0 unless the intent carries an "index" extra or a saved state restores a value. The
     * same index selects both the ResultHeadingList entry and the prediction case.
     */
    private int index;

    private TextView predictionView;
    LinearLayout adLayout;
    ImageView menuIcon;
    TextView titleView;


    /**
     * Loaded from ArraGunaMilan in onCreate. buildAllGunaText reads positions 0 to 8, so the array
     * needs at least nine entries.
     */
    private String[] gunaLabels = null;
    private String indexKey = "PredictionIndex";

    /**
     * this method returns prediction of selected guna
     *
     * @param gunaIndex index of the selected guna
     * @return prediction for gunaIndex
     */
    private String getPredictionText(int gunaIndex) {
        // The result stays empty when matchPoints is null or gunaIndex is outside 0 to 8, so the
        // caller's setText clears the view instead of leaving old text.
        String predictionText = "";
        switch (gunaIndex) {
            case 0:
                if (AppConstants.matchPoints != null)
                    predictionText = buildAllGunaText();
                break;

            case 1:
                if (AppConstants.matchPoints != null)
                    predictionText = AppConstants.matchPoints.getVarnaText();
                break;
            case 2:
                if (AppConstants.matchPoints != null)
                    predictionText = AppConstants.matchPoints.getVashyaText();
                break;
            case 3:
                if (AppConstants.matchPoints != null)
                    predictionText = AppConstants.matchPoints.getTaraText();
                break;
            case 4:
                if (AppConstants.matchPoints != null)
                    predictionText = AppConstants.matchPoints.getYoniText();
                break;
            case 5:
                if (AppConstants.matchPoints != null)
                    predictionText = AppConstants.matchPoints.getMaitriText();
                break;
            case 6:
                if (AppConstants.matchPoints != null)
                    predictionText = AppConstants.matchPoints.getGanaText();
                break;
            case 7:
                if (AppConstants.matchPoints != null)
                    predictionText = AppConstants.matchPoints.getBhakootText();
                break;
            case 8:
                if (AppConstants.matchPoints != null)
                    predictionText = AppConstants.matchPoints.getNadiText();
                break;

        }
        return predictionText;
    }

    /**
     * this method update prediction based on given gunIndex
     **/
    private void updatePrediction() {
        // -1 is the only index that leaves the text view untouched; any other out-of-range index
        // still sets empty text.
        if (index != -1) {
            String predictionText = getPredictionText(index);
            predictionView.setText(predictionText);
        }
    }

    /**
     * this method create string all gun as mentioned in constant predictionText with indvidual gun predictionText
     * and return the value.
     *
     * @return all gun predictionText
     */
    private String buildAllGunaText() {
        // Each line is six spaces, the label at that position, ten spaces, a MatchPoints value and
        // the line separator. Labels 0 to 5 go with the six guna values, and labels 6 to 8 go with
        // the total points and the two nakshatras. If label 0 were "Varna" and getVarna gave 1,
        // the first line would read "      Varna          1".
        String predictionText = "      " + gunaLabels[0] + "          "
                + AppConstants.matchPoints.getVarna() + AppConstants.lineSeparator;
        predictionText = predictionText + "      " + gunaLabels[1] + "          "
                + AppConstants.matchPoints.getVashya() + AppConstants.lineSeparator;
        predictionText = predictionText + "      " + gunaLabels[2] + "          "
                + AppConstants.matchPoints.getTara() + AppConstants.lineSeparator;
        predictionText = predictionText + "      " + gunaLabels[3] + "          "
                + AppConstants.matchPoints.getYoni() + AppConstants.lineSeparator;
        predictionText = predictionText + "      " + gunaLabels[4] + "          "
                + AppConstants.matchPoints.getMaitri() + AppConstants.lineSeparator;
        predictionText = predictionText + "      " + gunaLabels[5] + "          "
                + AppConstants.matchPoints.getGana() + AppConstants.lineSeparator;
        predictionText = predictionText + "      " + gunaLabels[6] + "          "
                + AppConstants.matchPoints.getTotalPoints() + AppConstants.lineSeparator;
        predictionText = predictionText + "      " + gunaLabels[7] + "          "
                + AppConstants.matchPoints.getBoyNakshatra() + AppConstants.lineSeparator;
        predictionText = predictionText + "      " + gunaLabels[8] + "          "
                + AppConstants.matchPoints.getGirlNakshatra() + AppConstants.lineSeparator;

        return predictionText;
    }

    /*
      * (non-Javadoc)
      *
      * @see android.app.Activity#onCreate(android.os.Bundle)
      */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the shared app state is rebuilt first; a failure is only logged, so the
        // screen still opens.
        if (savedInstanceState != null) {
            try {
                AppUtils.initAppState(getBaseContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.showpredicition);

        menuIcon=(ImageView) findViewById(R.id.menu);
        menuIcon.setVisibility(View.GONE);
        titleView=(TextView) findViewById(R.id.textViewTitle);


        adLayout = (LinearLayout) findViewById(R.id.advLayout);
        if (getIntent().getExtras() != null) {
            // The default of 0 selects the summary page when extras exist but have no "index"
            // value.
            index = getIntent().getIntExtra("index", 0);
        }

        if (adBannerLayout == null) {
            createAdBanner();
        }

        predictionView = (TextView) findViewById(R.id.textViewShowPrediction);
        gunaLabels = getResources().getStringArray(R.array.ArraGunaMilan);
        // Stored in the shared AppConstants, so the heading array is loaded here even if no other
        // screen has loaded it.
        AppConstants.resultHeadings = getResources().getStringArray(
                R.array.ResultHeadingList);
        // Saved values win over the intent: the restored index and match result replace what the
        // intent and the static field held. This matters because the static result may be gone
        // after the process is recreated.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(indexKey);
            try {
                AppConstants.matchPoints = (MatchPoints) savedInstanceState
                        .getSerializable("OutBeanNorthSerialized");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This throws if the index is past the end of ResultHeadingList, since the heading is read
        // before any range check.
        titleView.setText(AppConstants.resultHeadings[index]);
        updatePrediction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Releasing the shared banner here lets the next screen's onResume attach it; errors
            // such as a null container are ignored.
            adLayout.removeAllViews();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // super.onResume detaches the banner from any other screen, so the addView below does not
        // fail on a view that still has a parent.
        super.onResume();
        try {
            adLayout.removeAllViews();

        } catch (Exception e) {
        }
        if (adBannerLayout != null) {
            adLayout.addView(adBannerLayout);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate: indexKey for the index and
        // "OutBeanNorthSerialized" for the match result.
        outState.putInt(indexKey, index);
        outState.putSerializable("OutBeanNorthSerialized",
                AppConstants.matchPoints);
        super.onSaveInstanceState(outState);
    }



    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
    }



    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        
    }

    /**
     * Closes this screen, returning to the one below it on the back stack.
     */
    public void returnToPrevious(View view) {
        finish();
    }

}
