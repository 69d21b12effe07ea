/*
 * Fetches a porutham match result for the boy and girl charts held in AppConstants and shows it.
 * Without a network, onCreate sends the user to ActNetError. Otherwise MatchResultTask shows a
 * progress dialog and calls ChartOperations.getMatchResult in the background; back on the main
 * thread it turns the MatchProfile into a MatchChart with toMatchChart and fills the screen with
 * bindResults. The resulting matchResult is the shared state behind both the result views and the
 * per-porutham dialogs, which tagged views open through showPoruthamDialog. Other tagged buttons
 * go through handleChoice to share, print, email, open details or open the result list.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;
import com.zalratec.MyKundliMatchMaking.model.MatchChart;
import com.zalratec.MyKundliMatchMaking.network.MatchProfile;

public class ActSouthMatchmakingResultDisplay extends BaseActivity {
    /**
     * Filled by MatchResultTask.onPostExecute from the fetched MatchProfile and read by
     * bindResults and showPoruthamDialog. The task's constructor resets it to null.
     */
    MatchChart matchResult = null;
    /**
     * Indexed by each porutham's getResult(): 0 gives not_match, 1 gives average_match and 2 gives
     * good_match.
     */
    private int[] resultIcons = {R.drawable.not_match, R.drawable.average_match, R.drawable.good_match};
    LinearLayout adLayout;

    /**
     * Copies every MatchProfile field into a new MatchChart. Each porutham takes its boy value, girl
     * value and result, in that order.
     */
    private MatchChart toMatchChart(MatchProfile matchProfile) {

        // Any exception from a getter or setter is rethrown unchanged. It then reaches the catch
        // in onPostExecute, which marks the task unsuccessful without showing a message.
        try {
            MatchChart matchChart = new MatchChart();
            matchChart.setDina(matchProfile.getDinaBoyValue(),
                    matchProfile.getDinaGirlValue(), matchProfile.getDinaResult());
            matchChart.setGana(matchProfile.getGanaBoyValue(),
                    matchProfile.getGanaGirlValue(), matchProfile.getGanaResult());
            matchChart.setMahendra(matchProfile.getMahendraBoyValue(),
                    matchProfile.getMahendraGirlValue(), matchProfile.getMahendraResult());
            matchChart.setStreeDeergham(matchProfile.getStreeDeerghamBoyValue(),
                    matchProfile.getStreeDeerghamGirlValue(), matchProfile.getStreeDeerghamResult());
            matchChart.setYoni(matchProfile.getYoniBoyValue(),
                    matchProfile.getYoniGirlValue(), matchProfile.getYoniResult());
            matchChart.setRasi(matchProfile.getRasiBoyValue(),
                    matchProfile.getRasiGirlValue(), matchProfile.getRasiResult());
            matchChart.setRasyadhipati(matchProfile.getRasyadhipatiBoyValue(),
                    matchProfile.getRasyadhipatiGirlValue(), matchProfile.getRasyadhipatiResult());
            matchChart.setVasya(matchProfile.getVasyaBoyValue(),
                    matchProfile.getVasyaGirlValue(), matchProfile.getVasyaResult());
            matchChart.setRajju(matchProfile.getRajjuBoyValue(),
                    matchProfile.getRajjuGirlValue(), matchProfile.getRajjuResult());
            matchChart.setVedha(matchProfile.getVedhaBoyValue(),
                    matchProfile.getVedhaGirlValue(), matchProfile.getVedhaResult());
            // Nakshatra, pada, rashi and Kuja values are copied as plain numbers. bindResults and
            // showPoruthamDialog use the nakshatra, rashi and Kuja values directly as string-array
            // positions.
            matchChart.setBoyNakshatra(matchProfile.getBoyNakshatra());
            matchChart.setBoyPada(matchProfile.getBoyPada());
            matchChart.setGirlNakshatra(matchProfile.getGirlNakshatra());
            matchChart.setGirlPada(matchProfile.getGirlPada());
            matchChart.setScore(matchProfile.getScore());
            matchChart.setBoyKuja(matchProfile.getBoyKuja());
            matchChart.setGirlKuja(matchProfile.getGirlKuja());
            matchChart.setBoyRashi(matchProfile.getBoyRashi());
            matchChart.setGirlRashi(matchProfile.getGirlRashi());
            return matchChart;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Private Methods
     */

    private void showPoruthamDialog(int position) {

        // Precondition: matchResult is set. position comes from the tapped view's tag and also
        // indexes the south_match_every_Porutham_description titles, so it must lie inside that
        // array.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActSouthMatchmakingResultDisplay.this);
        CharSequence[] titles = getResources().getStringArray(R.array.south_match_every_Porutham_description);
        builder.setTitle(titles[position]);
        // The position picks both the detail and the result source: 0 dina, 1 mahendra, 6 stree
        // deergham and 7 vedha show nakshatras; 4 rasi and 8 vasya show RashiArray; 5 gana shows
        // gana; 2 yoni yoni; 3 rajju rajju; 9 rasyadhipati rashi names. Outside 0 to 9 no message
        // is set.
        if (position == 0 || position == 1 || position == 6 || position == 7) {

            // The boy and girl lines are built once for all four nakshatra positions. Only the
            // result line depends on which porutham the position names.
            String message = "Boy      :   " + getResources().getStringArray(R.array.NakshatraArray)[matchResult.getBoyNakshatra()] + "\nGirl      :   " +
                    getResources().getStringArray(R.array.NakshatraArray)[matchResult.getGirlNakshatra()];
            if (position == 0) {
                message += "\nResult  :   " + getResources().getStringArray(R.array.ResultArray)[matchResult.getDina().getResult()];
            }
            if (position == 1) {
                message += "\nResult  :   " + getResources().getStringArray(R.array.ResultArray)[matchResult.getMahendra().getResult()];
            }
            if (position == 6) {
                message += "\nResult  :   " + getResources().getStringArray(R.array.ResultArray)[matchResult.getStreeDeergham().getResult()];
            }
            if (position == 7) {
                message += "\nResult  :   " + getResources().getStringArray(R.array.ResultArray)[matchResult.getVedha().getResult()];
            }


            builder.setMessage(message);
        }

        if (position == 4 || position == 8) {

            // Both lines index RashiArray with getBoyRashi and getGirlRashi. bindResults instead
            // takes its rashi labels from the vasya and rasi porutham values.
            String message = "Boy      :   " + getResources().getStringArray(R.array.RashiArray)[matchResult.getBoyRashi()] + "\nGirl       :   " +
                    getResources().getStringArray(R.array.RashiArray)[matchResult.getGirlRashi()];
            if (position == 4) {
                message += "\nResult  :   " + getResources().getStringArray(R.array.ResultArray)[matchResult.getRasi().getResult()];
            }
            if (position == 8) {
                message += "\nResult  :   " + getResources().getStringArray(R.array.ResultArray)[matchResult.getVasya().getResult()];
            }
            builder.setMessage(message);
        }


        if (position == 5) {

            // Each nakshatra index goes through AppUtils.getGanaIndex before it indexes GanaArray.
            // The yoni and rajju branches follow the same pattern with their own AppUtils mapping
            // and array.
            builder.setMessage("Boy      :   " + getResources().getStringArray(R.array.GanaArray)[AppUtils.getGanaIndex(matchResult.getBoyNakshatra())] + "\nGirl       :   " +
                    getResources().getStringArray(R.array.GanaArray)[AppUtils.getGanaIndex(matchResult.getGirlNakshatra())] + "\nResult  :   " +
                    getResources().getStringArray(R.array.ResultArray)[matchResult.getGana().getResult()]);
        }

        if (position == 2) {
            builder.setMessage("Boy      :   " + getResources().getStringArray(R.array.yoniNamesNakshatra)[AppUtils.getYoniIndex(matchResult.getBoyNakshatra())] + "\nGirl       :   " +
                    getResources().getStringArray(R.array.yoniNamesNakshatra)[AppUtils.getYoniIndex(matchResult.getGirlNakshatra())] + "\nResult  :   " +
                    getResources().getStringArray(R.array.ResultArray)[matchResult.getYoni().getResult()]);
        }
        if (position == 9) {
            // Here the rashi names come from AppUtils.getRashiName instead of a resource array.
            builder.setMessage("Boy      :   " + AppUtils.getRashiName(matchResult.getBoyRashi()) + "\nGirl       :   " +
                    AppUtils.getRashiName(matchResult.getGirlRashi()) + "\nResult  :   " +
                    getResources().getStringArray(R.array.ResultArray)[matchResult.getRasyadhipati().getResult()]);
        }
        if (position == 3) {

            builder.setMessage("Boy      :   " + getResources().getStringArray(R.array.RahjjuArray)[AppUtils.getRajjuIndex(matchResult.getBoyNakshatra())] + "\nGirl       :   " +
                    getResources().getStringArray(R.array.RahjjuArray)[AppUtils.getRajjuIndex(matchResult.getGirlNakshatra())] + "\nResult  :   " +
                    getResources().getStringArray(R.array.ResultArray)[matchResult.getRajju().getResult()]);
        }

        builder.setIcon(R.drawable.notification_icon);
        builder.show();
    }

    /**
     * Display toast
     */
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * choice comes from a view tag. Values 10 to 14 each start one action and any other value does
     * nothing. Only 14 finishes this screen, after starting MatchResultList.
     */
    private void handleChoice(int choice) {
        if (choice == 10) {
            AppUtils.shareResult(this);
        }
        if (choice == 11) {
            AppUtils.printResult(this);
        }
        if (choice == 12) {
            emailResult();
        }
        if (choice == 13) {
            AppUtils.openMatchDetails(this);

        }
        if (choice == 14) {
            startActivity(new Intent(getApplicationContext(), MatchResultList.class));
            finish();
        }
    }

    private void setupHeader() {
        ImageView menu = ((ImageView) findViewById(R.id.menu));
        menu.setVisibility(View.GONE);
        /*
         * Set the title for the activity.
         */
        TextView titleView = ((TextView) findViewById(R.id.textViewTitle));
        titleView.setText(getResources().getString(R.string.koota_agreement));

    }

    /**
     * Precondition: matchResult is non-null. Any exception, such as a result outside 0 to 2 for
     * resultIcons, is caught and shown as a toast with its message. Views set before the failure
     * keep their new values.
     */
    private void bindResults() {
        try {
            // The vasya porutham's girl value and the rasi porutham's boy value index RashiArray.
            ImageView imgViewDinaPoruthamResult = (ImageView) findViewById(R.id.imgViewDinaPoruthamResult);
            ImageView imgViewGanaPoruthamResult = (ImageView) findViewById(R.id.imgViewGanaPoruthamResult);
            ImageView imgViewYoniPoruthamResult = (ImageView) findViewById(R.id.imgViewYoniPoruthamResult);
            ImageView imgViewVedaPoruthamResult = (ImageView) findViewById(R.id.imgViewVedaPoruthamResult);
            ImageView imgViewMahendraResult = (ImageView) findViewById(R.id.imgViewMahendraResult);
            ImageView imgViewStreeDhrirghamResult = (ImageView) findViewById(R.id.imgViewStreeDhrirghamResult);
            ImageView imgViewRajjuPoruthamResult = (ImageView) findViewById(R.id.imgViewRajjuPoruthamResult);
            ImageView imgViewVasyaPoruthamResult = (ImageView) findViewById(R.id.imgViewVasyaPoruthamResult);
            ImageView imgViewRasiPoruthamResult = (ImageView) findViewById(R.id.imgViewRasiPoruthamResult);
            ImageView imgViewRasyadhipaResult = (ImageView) findViewById(R.id.imgViewRasyadhipaResult);
            ((TextView) findViewById(R.id.tvGirls_nakshatra)).
                    setText(getResources().getStringArray(R.array.NakshatraArray)[matchResult.getGirlNakshatra()] + " ( " + String.valueOf(matchResult.getGirlPada()) + "/4 )");
            ((TextView) findViewById(R.id.tvBoys_nakshatra)).
                    setText(getResources().getStringArray(R.array.NakshatraArray)[matchResult.getBoyNakshatra()] + " ( " + String.valueOf(matchResult.getBoyPada()) + "/4 )");
            ((TextView) findViewById(R.id.tvGirlRashi)).
                    setText(getResources().getStringArray(R.array.RashiArray)[matchResult.getVasya().getGirlValue()]);
            ((TextView) findViewById(R.id.tvBoyRashi)).
                    setText(getResources().getStringArray(R.array.RashiArray)[matchResult.getRasi().getBoyValue()]);

            // Each getResult() indexes resultIcons, so it must be 0, 1 or 2. The porutham behind
            // each image must agree with the one showPoruthamDialog reads for the same porutham.
            imgViewDinaPoruthamResult.setImageDrawable(getResources().getDrawable(resultIcons[matchResult.getDina().getResult()]));
            imgViewGanaPoruthamResult.setImageDrawable(getResources().getDrawable(resultIcons[matchResult.getGana().getResult()]));
            imgViewYoniPoruthamResult.setImageDrawable(getResources().getDrawable(resultIcons[matchResult.getYoni().getResult()]));
            imgViewVedaPoruthamResult.setImageDrawable(getResources().getDrawable(resultIcons[matchResult.getVedha().getResult()]));
            imgViewMahendraResult.setImageDrawable(getResources().getDrawable(resultIcons[matchResult.getMahendra().getResult()]));
            imgViewStreeDhrirghamResult.setImageDrawable(getResources().getDrawable(resultIcons[matchResult.getStreeDeergham().getResult()]));
            imgViewRajjuPoruthamResult.setImageDrawable(getResources().getDrawable(resultIcons[matchResult.getRajju().getResult()]));
            imgViewVasyaPoruthamResult.setImageDrawable(getResources().getDrawable(resultIcons[matchResult.getVasya().getResult()]));
            imgViewRasiPoruthamResult.setImageDrawable(getResources().getDrawable(resultIcons[matchResult.getRasi().getResult()]));
            imgViewRasyadhipaResult.setImageDrawable(getResources().getDrawable(resultIcons[matchResult.getRasyadhipati().getResult()]));

            ((TextView) findViewById(R.id.tvAveragePoints)).
                    setText(String.valueOf(matchResult.getScore()) + "/10");
            ((TextView) findViewById(R.id.tvCompatibilityResult)).
                    setText(getResources().getStringArray(R.array.compatbility_array)[AppUtils.getGradeIndex(matchResult.getScore())]);
            ((TextView) findViewById(R.id.tvBoys_Kuja_Dosham)).
                    setText(getResources().getStringArray(R.array.mangal_dosh_array)[matchResult.getBoyKuja()]);
            ((TextView) findViewById(R.id.tvGirls_Kuja_Dosham)).
                    setText(getResources().getStringArray(R.array.mangal_dosh_array)[matchResult.getGirlKuja()]);
            String[] result = {"satisfactory", "not satisfactory"};
            int gradeIndex = AppUtils.getGradeIndex(matchResult.getScore());
            // A grade index of 0 sets lowGrade to 1, which picks "not satisfactory" for '@'.
            // Any other index picks "satisfactory".
            int lowGrade = (gradeIndex == 0) ? 1 : 0;
            // '@' and '#' are placeholders in the layout's own text, and replace swaps every
            // occurrence. After one run the placeholders are gone, so running this again would
            // change nothing.
            String descriptionText = ((TextView) findViewById(R.id.tvDescription)).getText().toString();
            descriptionText = descriptionText.replace("@", result[lowGrade]);
            // '#' takes result[boy Kuja ^ girl Kuja]. Equal Kuja Dosham values give 0, "satisfactory":
            // for example 1 ^ 1 = 0. Values 0 and 1 give 1, "not satisfactory". Both values must
            // be 0 or 1, or the index falls outside the two-element array.
            descriptionText = descriptionText.replace("#", result[matchResult.getBoyKuja() ^ matchResult.getGirlKuja()]);
            ((TextView) findViewById(R.id.tvDescription)).setText(descriptionText);

            String[] conclusion = {"recommended", "not recommended"};
            String conclusionText = ((TextView) findViewById(R.id.tvConclusion)).getText().toString();
            // "recommended" needs lowGrade 0 and equal dosh values. For example, lowGrade 0 with
            // boy Kuja 1 and girl Kuja 1 gives 0 | (1 ^ 1) = 0. lowGrade 1 or differing values give 1,
            // "not recommended".
            conclusionText = conclusionText.replace("@", conclusion[lowGrade | (matchResult.getGirlKuja() ^ matchResult.getBoyKuja())]);
            ((TextView) findViewById(R.id.tvConclusion)).setText(conclusionText);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a chooser for a plain-text send with AppConstants.feedbackEmails as recipients,
     * feedbackSubject as subject and an empty body. NEW_TASK and MULTIPLE_TASK start the chosen
     * app as a separate task.
     */
    private void emailResult() {
        final Intent emailIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                AppConstants.feedbackEmails);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                AppConstants.feedbackSubject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {

        }
    }

    /**
     * Button Events
     */
    public void goToBoyDetailForm(View view) {
        // NEW_TASK with CLEAR_TOP brings BoyParticulars forward and removes activities above an
        // existing instance in its task. This screen does not call finish itself.
        final Intent intent = new Intent(this, BoyParticulars.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void goToShowPoruthamDescription(View view) {
        // The tag is trimmed and then parsed, so " 3" opens position 3. A non-numeric tag throws
        // NumberFormatException.
        int position = Integer.valueOf(view.getTag().toString().trim());
        showPoruthamDialog(position);
    }

    public void gotoSelectedChoice(View view) {
        // Unlike the porutham handler, this tag is not trimmed, so it must be digits only, for
        // example "12" for email.
        int choice = Integer.valueOf(view.getTag().toString());
        handleChoice(choice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 12345 is the request code onCreate passes to ActNetError.
        // RESULT_CANCELED closes this screen as well.
        if (requestCode == 12345) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    /**
     * Override methods
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initAppState runs only when the activity is restored from saved state. Without a
        // network, ActNetError is started for a result instead of the fetch, and onActivityResult
        // handles its answer.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            AppUtils.initAppState(getBaseContext());
        }
        setContentView(R.layout.lay_south_match_making_display);
        adLayout = (LinearLayout) findViewById(R.id.advLayout);
        if (adView == null)
            loadAd();
        setupHeader();
        if (!AppUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, ActNetError.class);
            intent.putExtra("CallingClass", "ActSouthMatchmakingResultDisplay");
            startActivityForResult(intent, 12345);
        } else {
            new MatchResultTask().execute();
        }
    }


    /**
     * MatchResultTask
     */
    class MatchResultTask extends AsyncTask<String, Integer, Void> {
        /**
         * success starts true. A failed fetch, mapping or binding step sets it to false.
         * errorMessage holds the fetch exception's message.
         */
        boolean active = true;
        ProgressDialog progressDialog = null;
        String errorMessage = "";
        boolean success = true;
        MatchProfile matchProfile;

        /**
         * Clears matchResult so that an earlier run's result cannot be bound if this fetch fails.
         */
        public MatchResultTask() {
            this.active = true;
            this.errorMessage = "";
            matchResult = null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the fetch. onPostExecute dismisses the dialog.
            progressDialog = AppUtils.showProgressDialog(ActSouthMatchmakingResultDisplay.this,
                    progressDialog, AppConstants.regularTypeface);

        }

        @Override
        protected Void doInBackground(String... params) {
            // Runs off the main thread and touches no views. It reads the shared
            // AppConstants.boyChart and girlChart, which must be set before the task starts. A
            // null profile returned without an exception leaves success true.
            try {
                Log.d("TestMatchResult-do", "in");
                ChartOperations chartOperations = new ChartOperations(ActSouthMatchmakingResultDisplay.this);
                matchProfile = chartOperations.getMatchResult
                        (AppConstants.boyChart, AppConstants.girlChart);

            } catch (Exception e) {
                success = false;
                errorMessage = e.getMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread. If success is true but matchProfile is null, nothing is
            // bound and no message appears.
            if (progressDialog != null & progressDialog.isShowing())
                progressDialog.dismiss();
            if (success) {
                try {
                    if (matchProfile != null)
                        matchResult = toMatchChart(matchProfile);
                    if (matchResult != null)
                        bindResults();
                } catch (Exception e) {
                    // A mapping error ends here with no message. bindResults catches and shows its
                    // own errors.
                    success = false;
                }
            } else {
                // After a failed fetch, networkAvailable chooses a toast. Otherwise the alert reports
                // a missing internet connection, whatever the exception was.
                if (AppConstants.networkAvailable)
                    showToast("Some internal Error please try again...");
                else
                    AppUtils.showAlert(ActSouthMatchmakingResultDisplay.this,
                            getResources().getString(R.string.msg_message),
                            getResources().getString(R.string.Internet_Connection_Not_Present));
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * The ad view leaves adLayout while paused. onResume clears adLayout again before adding
     * adView, so adView is never added while it is already in this layout.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            adLayout.removeAllViews();
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            adLayout.removeAllViews();
        } catch (Exception ignored) {

        }
        if (adView != null)
            adLayout.addView(adView);
    }

}
