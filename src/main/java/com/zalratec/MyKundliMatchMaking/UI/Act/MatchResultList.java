/*
 * Shows the matching result for the boy and girl charts held in AppConstants, and leads on to the
 * detail screens and app utilities. On a fresh start it checks the network, sending the user to
 * ActNetError when offline. Otherwise it runs LoadMatchResultTask, which computes the
 * compatibility bean off the main thread and then has showResult format it into two texts. Those
 * texts and the bean are saved for recreation and restored in onCreate, and the computation runs
 * again only when the bean is still null. Tiles call gotoSelectedChoice with a numeric tag, and
 * the inner menu reports back through onItemSelected.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.model.MatchPoints;
import com.zalratec.MyKundliMatchMaking.popup.InnerMenuDialog;
import com.zalratec.MyKundliMatchMaking.popup.MenuItemListener;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;

import java.util.Locale;

public class MatchResultList extends BaseActivity implements MenuItemListener {

    /**
     * Shows the text held in result, not the one in conclusion.
     */
    TextView conclusionView;
    /**
     * Shows the conclusion text: the heading followed by the remarks.
     */
    TextView conclusionDetailView;

    /**
     * Both hold the last formatted texts. They start empty and are saved in onSaveInstanceState,
     * so a recreated screen can show them without recomputing.
     */
    String conclusion = "";
    String result = "";
    LinearLayout adLayout;

    /**
     * Set by showInnerMenu to match the menu it shows, and read by case 0 of handleMenuItem to
     * choose between login and logout. It starts true.
     */
    private boolean showLoginOption = true;

    /**
     * Tracks the login click, then opens the login popup with a Logout extra set to true.
     */
    private void openLoginScreen(Context ctx) {
        AppUtils.trackEvent(AppConstants.loginButtonEvent, AppConstants.itemClickEvent,"");
        Intent i = new Intent(ctx, ActPopupLogin.class);
        i.putExtra("Logout", true);
        startActivity(i);

    }

    private void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Each branch tests its own index and the ranges do not overlap, so at most one runs. 0 opens
     * the guna detail, 1 to 8 open a prediction with that index, and 9 to 15 go to other screens
     * or app utilities. Any other index does nothing.
     */
    private void handleChoice(int index) {
        if (index > 0 && index < 9) {
            // openPrediction
            Intent intent = new Intent(this, ShowPrediction.class);
            intent.putExtra("index", index);
            startActivity(intent);
        }

        if (index == 0) {
            // Guna detail
            openGunaMilanDetail();
        }

        if (index == 9) {
            // The debug flag is cleared before going back to the form.
            AppConstants.debugMode = false;
            goToBoyDetailForm();
        }
        if (index == 10) {
            AppUtils.showOtherApps(this);
        }
        if (index == 11) {
            AppUtils.visitWebsite(this);
        }
        if (index == 12) {
            AppUtils.sendFeedback(this);
        }
        if (index == 13) {
            AppUtils.shareApp(this);
        }

        if (index == 14) {
            // The editor is handed to rateApp and committed after it returns, so whatever rateApp
            // put into the rate_app preferences is written synchronously.
            SharedPreferences.Editor editor = getSharedPreferences(
                    "rate_app", MODE_PRIVATE).edit();
            AppUtils.rateApp(this, editor);
            editor.commit();
        }

        if (index == 15) {
            startActivity(new Intent(getApplicationContext(),
                    ActSouthMatchmakingResultDisplay.class));
            // This screen is closed so that Back from the South result does not return to it.
            finish();
        }
    }

    @Override
    public void onItemSelected(int userChoice) {
        handleMenuItem(userChoice);
    }

    /**
     * The choice is the row position in whichever menu array showInnerMenu used. Positions outside
     * 0 to 9 are ignored.
     */
    private void handleMenuItem(int choice) {
        switch (choice) {
            case 0: //for login/logout
                if(showLoginOption){
                    openLoginScreen(this);
                }else {
                    AppUtils.trackEvent(AppConstants.logoutButtonEvent, AppConstants.itemClickEvent, "");
                    // Logging out also clears the saved credentials and sets UserAccountExist to
                    // false, so the next showInnerMenu shows the menu with the login row.
                    AppUtils.logout(this, this);
                    SharedPreferences.Editor editor = this.getSharedPreferences(
                            "HoroscopeMatchingPref", MODE_PRIVATE).edit();
                    editor.putString("UserId", "");
                    editor.putString("Password", "");
                    editor.putBoolean("AutomaticSignIn", false);
                    editor.putBoolean("UserAccountExist", false);
                    editor.commit();
                }
                break;
            case 1:
                AppUtils.showHelp(this);
                break;
            case 2:
                AppUtils.changeLanguage(this, MatchResultList.class);
                break;
            case 3:
                AppUtils.visitWebsite(this);
                break;
            case 4:
                AppUtils.shareApp(this);
                break;
            case 5:
                AppUtils.showNotificationChoice(this);
                break;
            case 6:
                AppUtils.openAstroShop(this);
                break;
            case 7:
                startActivity(new Intent(this, AboutUs.class));
                break;
            case 8:
                AppUtils.showPrivacyPolicy(this);
                break;
            case 9:
                startActivity(new Intent(this, ActChangePassword.class));
                break;
        }

    }

    private void setTitleText() {
        TextView titleView = ((TextView) findViewById(R.id.textViewTitle));
        titleView.setText(getResources().getString(
                R.string.FormTitleMatchingResultList));

    }

    /**
     * Does nothing while the bean is null. getDisplayLanguage names the language in the default
     * locale itself, so the English builders run only when that locale's language is English. The
     * result builders also read boyChart and girlChart, so both must be set.
     */
    private void showResult() {
        if (AppConstants.matchPoints != null) {
            String localeName = Locale.getDefault().getDisplayLanguage();
            if (localeName.equals("English")) {
                result = getResultEnglish();
                conclusion = getConclusionEnglish();
            } else {
                result = getResultLocalized();
                conclusion = getConclusionLocalized();
            }
            conclusionView.setText(result);
            conclusionDetailView.setText(conclusion);
        }
    }

    /**
     * CLEAR_TOP brings an existing form to the front and closes the screens above it, this one
     * included.
     */
    private void goToBoyDetailForm() {
        Intent i = new Intent(this, BoyParticulars.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Gives the Conclusion heading, a line break and the remarks indented by three spaces. The
     * English version builds the same text.
     */
    private String getConclusionLocalized() {
        String conclusion = getResources().getString(R.string.Conclusion)
                + AppConstants.lineSeparator;
        conclusion += "   " + AppConstants.matchPoints.getRemarks();
        return conclusion;
    }

    /**
     * Builds a heading line, then a line with the total points between result2 and result3
     * followed by a blank line, then one line for each person with their name and Mangal Dosh
     * level. Unlike the English version, it puts no space before each line break and ends with an
     * extra line of two spaces.
     */
    private String getResultLocalized() {
        String result = "";
        result += getResources().getString(R.string.result1)
                + AppConstants.lineSeparator;
        result += "  " + getResources().getString(R.string.result2) + " "
                + String.valueOf(AppConstants.matchPoints.getTotalPoints()) + " "
                + getResources().getString(R.string.result3)
                + AppConstants.lineSeparator + AppConstants.lineSeparator;
        // The Mangal Dosh value, turned into an int, indexes the mangalDoshLevel array, so it must
        // lie within that array's bounds; a value of 0 picks the first entry. An index outside the
        // array throws, and onPostExecute catches and logs it.
        result += getResources().getString(R.string.result4) + " "
                + AppConstants.boyChart.getName() + " "
                + getResources().getString(R.string.result5)
                + getResources().getStringArray(R.array.mangalDoshLevel)[Integer
                .valueOf(AppConstants.matchPoints.getBoyMangalDosh()).intValue()]
                + AppConstants.lineSeparator;

        result += getResources().getString(R.string.result7) + " "
                + AppConstants.girlChart.getName() + " "
                + getResources().getString(R.string.result5)
                + getResources().getStringArray(R.array.mangalDoshLevel)[Integer
                .valueOf(AppConstants.matchPoints.getGirlMangalDosh()).intValue()]
                + AppConstants.lineSeparator + "  "
                + AppConstants.lineSeparator;
        return result;
    }

    private String getConclusionEnglish() {
        String conclusion = getResources().getString(R.string.Conclusion)
                + AppConstants.lineSeparator;
        conclusion += "   " + AppConstants.matchPoints.getRemarks();
        return conclusion;
    }

    /**
     * Same layout as the localized result, but with a space before the break after each Mangal
     * Dosh level and no trailing line.
     */
    private String getResultEnglish() {
        String result = "";
        result += getResources().getString(R.string.result1)
                + AppConstants.lineSeparator;
        result += "  " + getResources().getString(R.string.result2) + " "
                + String.valueOf(AppConstants.matchPoints.getTotalPoints()) + " "
                + getResources().getString(R.string.result3)
                + AppConstants.lineSeparator + AppConstants.lineSeparator;
        result += getResources().getString(R.string.result4) + " "
                + AppConstants.boyChart.getName() + " "
                + getResources().getString(R.string.result5)
                + getResources().getStringArray(R.array.mangalDoshLevel)[Integer
                .valueOf(AppConstants.matchPoints.getBoyMangalDosh()).intValue()] + " "
                + AppConstants.lineSeparator;
        result += getResources().getString(R.string.result7) + " "
                + AppConstants.girlChart.getName() + " "
                + getResources().getString(R.string.result5)
                + getResources().getStringArray(R.array.mangalDoshLevel)[Integer
                .valueOf(AppConstants.matchPoints.getGirlMangalDosh()).intValue()] + " "
                + AppConstants.lineSeparator;
        return result;

    }

    private void openGunaMilanDetail() {
        Intent i = new Intent(this, GunaMilanResultDetail.class);
        startActivity(i);
    }

    /**
     * Kept so onDestroy can cancel a run still in progress.
     */
    private LoadMatchResultTask task;

    /**
     * Computes the compatibility of the two charts in the background and shows it when done.
     * onPreExecute and onPostExecute run on the main thread.
     */
    private class LoadMatchResultTask extends
            AsyncTask<String, Integer, Void> {
        boolean initialized = true;
        ProgressDialog progressDialog = null;
        String errorMessage = "";
        /**
         * Starts true and is cleared only by a failure in doInBackground or in showResult. A new
         * task is made for each run, so the flag never carries over.
         */
        boolean success = true;

        @Override
        protected void onPreExecute() {
            // Clearing the bean first means a state saved while this runs stores null, which makes
            // a recreated screen run the computation again.
            AppConstants.matchPoints = null;
            initialized = true;
            errorMessage = "";

            progressDialog = AppUtils
                    .showProgressDialog(MatchResultList.this,
                    progressDialog, AppConstants.regularTypeface);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // The language code is read from KundliLanguagePref2, defaulting to 0, before the
                // charts are compared.
                AppConstants.selectedLanguage = getSharedPreferences(
                        "KundliLanguagePref2",
                        MODE_PRIVATE).getInt(
                        "languageCode", 0);
                ChartOperations chartOperations = new ChartOperations(MatchResultList.this);
                // If this throws, the bean stays null and the exception message is shown in a
                // toast after the run.
                AppConstants.matchPoints = chartOperations.getCompatibility(AppConstants.boyChart, AppConstants.girlChart);
            } catch (Exception e) {
                success = false;
                errorMessage = e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void noParam) {

            // The dialog is dismissed before either outcome is shown.
            if (progressDialog != null & progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (success) {
                try {
                    // A formatting failure, such as a Mangal Dosh index outside the array, is
                    // logged and leaves the texts as they were.
                    showResult();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
            } else {
                showToast(errorMessage);
            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the shared app state is rebuilt before the layout and the saved values are
        // used.
        if (savedInstanceState != null) {
            AppUtils.initAppState(getBaseContext());
        }

        setContentView(R.layout.matchresult);
        this.adLayout = (LinearLayout) findViewById(R.id.advLayout);
        conclusionView = (TextView) findViewById(R.id.tvConclusion);
        conclusionDetailView = (TextView) findViewById(R.id.tvConclusion1);

        setTitleText();

        // A banner is requested only when no shared ad view exists yet.
        if (BaseActivity.adView == null)
            loadAd();
        // On recreation, the saved texts and bean are reused instead of being recomputed, and no
        // network check is made; only a bean that was never computed is computed again.
        if (savedInstanceState != null) {
            try {
                AppConstants.matchPoints = (MatchPoints) savedInstanceState
                        .getSerializable("OutBeanNorthSerialized");
                result = savedInstanceState.getString("Result");
                conclusion = savedInstanceState.getString("Conclusion");

                conclusionView.setText(result);
                conclusionDetailView.setText(conclusion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recreated before the computation ended: nothing was saved, so it runs again.
            if (AppConstants.matchPoints == null) {
                task = new LoadMatchResultTask();
                task.execute();
            }
        } else {
            // When offline, the network error screen opens with request code 12345 and this
            // screen's name. onActivityResult closes this screen if that screen is cancelled, and
            // the task is not started on this path.
            if (!AppUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, ActNetError.class);
                intent.putExtra("CallingClass", "MatchResultList");
                startActivityForResult(intent, 12345);
            } else {
                task = new LoadMatchResultTask();
                task.execute();
            }
        }

    }

    /**
     * The view's tag must hold an integer index, and -1 is ignored. The choice is carried out
     * first and tracked after. A tag that is missing or not a number is caught and logged.
     */
    public void gotoSelectedChoice(View v) {
        try {
            int index = Integer.valueOf(v.getTag().toString());
            if (index != -1) {
                handleChoice(index);
                // detailsEvents is indexed by 0–8. Indexes 9, 10 and 15 are not tracked.
                if (index <= 8) {
                    AppUtils.trackEvent(AppConstants.detailsEvents[index], AppConstants.itemClickEvent,"");
                }else
                if (index == 11) {
                    AppUtils.trackEvent(AppConstants.visitedPortalEvent, AppConstants.itemClickEvent,"");
                }else if (index == 12) {
                    AppUtils.trackEvent(AppConstants.feedbackEvent, AppConstants.itemClickEvent,"");
                }
                else if (index == 13) {
                    AppUtils.trackEvent(AppConstants.shareAppEvent, AppConstants.itemClickEvent,"");
                }
                else if (index == 14) {
                    AppUtils.trackEvent(AppConstants.rateAppEvent, AppConstants.itemClickEvent,"");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used when the network error screen was opened. Any result other
        // than cancelled leaves this screen open.
        if (requestCode == 12345) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View feedbackView = inflater.inflate(
                R.layout.alert_dialog_feedback, null);
        final AlertDialog feedbackDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.myAlertDialogTheme))
                .setView(feedbackView)
                .setPositiveButton(
                        R.string.MsgOk,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {}
                        })
                .setNegativeButton(R.string.Var_Cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {}
                        }).create();

        return feedbackDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                showInnerMenu();
                break;
            case KeyEvent.KEYCODE_BACK:
		return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onPause() {
        // The shared banner is detached so another screen can add it. Any error here is ignored.
        super.onPause();
        try{
        this.adLayout.removeAllViews();}
        catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps at most one banner in the layout before the shared one is added.
        try{
            this.adLayout.removeAllViews();}
        catch (Exception e){}
        if (BaseActivity.adView != null)
            this.adLayout.addView(BaseActivity.adView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the keys onCreate reads back. The bean is null if the computation had not
        // finished.
        outState.putString("Result", result);
        outState.putString("Conclusion", conclusion);
        outState.putSerializable("OutBeanNorthSerialized", AppConstants.matchPoints);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // A computation still running is dropped with its dialog; a recreated screen starts again.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void openMenu(View v) {
        showInnerMenu();
    }

    /**
     * Reads UserAccountExist from HoroscopeMatchingPref. With an account, the menu with the logout
     * row is shown and showLoginOption becomes false. Otherwise the menu with the login row is
     * shown and the flag becomes true.
     */
    private void showInnerMenu() {
        SharedPreferences userPreferences = this
                .getSharedPreferences("HoroscopeMatchingPref", Context.MODE_PRIVATE);
        boolean accountExists = userPreferences
                .getBoolean("UserAccountExist", false);


        if (accountExists){
            InnerMenuDialog innerMenuDialog = new InnerMenuDialog(
                    this,
                    getResources().getString(
                            R.string.inner_menu_heading),
                    getResources().getStringArray(
                            R.array.array_result_menu_items_logout),
                    this);
            innerMenuDialog.show();
            showLoginOption = false;
        }else{
        InnerMenuDialog innerMenuDialog = new InnerMenuDialog(
                this,
                getResources().getString(
                        R.string.inner_menu_heading),
                getResources().getStringArray(
                        R.array.array_result_menu_items),
                this);
        innerMenuDialog.show();
        showLoginOption = true;
    }
    }
    /**
     * The tag must parse as an int. 5 opens the consult page and 6 the astrologers page, each one
     * tracked. Any other tag still starts GotoAstrosage, just without a URL extra.
     */
    public void gotoAstroShop(View view) {
        Intent intent = new Intent(this, GotoAstrosage.class);
        int index = Integer.parseInt(view.getTag().toString());
        switch (index) {

            case 5:
                intent.putExtra("URL",
                        AppConstants.consultUrl);
                AppUtils.trackEvent(AppConstants.openShopEvent, AppConstants.itemClickEvent, "");
                break;
            case 6:
                intent.putExtra("URL",
                        AppConstants.astrologersUrl);
                AppUtils.trackEvent(AppConstants.askAstrologerEvent, AppConstants.itemClickEvent, "");
                break;
        }
        startActivity(intent);
    }
}
