/*
 * Signs a user in from a login screen and sends them onward. goToSignIn checks the network and
 * both fields, then LoginTask shows a progress dialog and calls ChartOperations.verifyLogin on a
 * new thread, leaving its code in loginResult and any error text in message. A Handler on the main
 * thread then reads both: on success it saves credentials and leaves, and on failure it shows a
 * toast. Create Account and Forgot Password open OnLineCreateAccount, and each of the three
 * network buttons sends the user to BoyParticulars when there is no connection. Intent extras read
 * in onCreate decide whether cancel and a successful login finish back to the caller or open
 * BoyParticulars.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;

/**
 * Login activity
 * - onClick events
 * 1. Create Account.
 * 2. forgot Password.
 * 3. Sign In.
 * - for sign In, check Internet connection.
 */
public class ActPopupLogin extends BaseActivity {
    Button loginButton = null, cancelButton = null, skipButton = null;
    /**
     * Holds the code from ChartOperations.verifyLogin. The worker thread writes it and the handler
     * reads it on the main thread. It starts at -1 and is set to -1 again when the call throws. A
     * value of 1 means success and 0 or below means failure; any value above 1 only closes the
     * progress dialog.
     */
    int loginResult = -1;
    TextView loginMessageView;
    TextView titleView;
    EditText loginIdField, passwordField;
    ImageView menuIcon;
    LinearLayout adLayout;
    CheckBox autoSignInCheckBox;
    /**
     * Both come from intent extras read in onCreate, "Logout" and "SearchHoro", and default to
     * false. fromLogout hides the skip button and stops cancel from recording a skipped login.
     * fromSearchHoro makes cancel and a successful login just finish instead of opening
     * BoyParticulars.
     */
    boolean fromLogout = false;
    boolean fromSearchHoro = false;
    /**
     * Stays true until the login id field first changes focus. Only that first event forces the
     * soft keyboard hidden; later focus changes do nothing.
     */
    boolean firstFocus = true;

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Must run after setContentView because it looks the views up. The check box starts from the
     * stored preference, and the typeface and focus listener go onto the fields just found.
     */
    private void initViews() {
        autoSignInCheckBox = (CheckBox) findViewById(R.id.cbAutomaticSignIn);
        loginMessageView = (TextView) findViewById(R.id.tvLoginMessage);
        loginIdField = (EditText) findViewById(R.id.etLoginId);
        passwordField = (EditText) findViewById(R.id.etLoginPassword);
        autoSignInCheckBox.setChecked(loadAutoSignInPref());
        applyTypeface();
        setupFocusListener();
    }

    private void setupFocusListener() {
        loginIdField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (firstFocus) {
                    firstFocus = false;
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });
    }

    private boolean loadAutoSignInPref() {
        // When the key is absent the box starts unchecked.
        return this.getSharedPreferences("HoroscopeMatchingPref", MODE_PRIVATE).getBoolean("AutomaticSignIn", false);
    }

    private void applyTypeface() {
        loginIdField.setTypeface(AppConstants.boldTypeface);
        passwordField.setTypeface(AppConstants.boldTypeface);
    }

    /**
     * Runs only after a successful login. The trimmed name and password are stored together with
     * the check box state, which nothing else in this activity persists.
     */
    private void saveLoginCredentials() {
        boolean isAutoLogin = autoSignInCheckBox.isChecked();
        String userName = loginIdField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        AppUtils.saveLogin(getApplicationContext(), userName, password, isAutoLogin);
    }

    /**
     * Finishes this screen and opens BoyParticulars. So a network button pressed without a
     * connection leaves the login screen instead of staying on it.
     */
    private void showNoInternet() {
        CustomToast toast = new CustomToast(this, getLayoutInflater(), this);
        toast.show(getResources().getString(R.string.Internet_Connection_Not_Present));
        finish();
        goToBoyParticulars();
    }

    /**
     * Both fields are checked before returning, so both error markers can show at once. Input is
     * trimmed, so a name of only spaces counts as empty: "  " has length 0 after trim.
     */
    private boolean validateInputs() {
        boolean result = true;
        String username = loginIdField.getText().toString().trim();
        if (username.length() < 1) {
            loginIdField.setError(getResources().getString(R.string.please_enter_user_name));
            result = false;
        }
        String password = passwordField.getText().toString().trim();
        if (password.length() < 1) {
            passwordField.setError(getResources().getString(R.string.please_enter_password));
            result = false;
        }
        return result;
    }

    /**
     * NEW_TASK with CLEAR_TOP brings BoyParticulars forward and removes activities above an
     * existing instance in its task. This screen is then finished.
     */
    private void goToBoyParticulars() {
        startActivity(new Intent(this, BoyParticulars.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Click handler bound from the layout. The box state is not saved here; saveLoginCredentials
     * reads it after a successful login.
     */
    public void checkUncheck(View view) {
        if (autoSignInCheckBox.isChecked())
            autoSignInCheckBox.setChecked(false);
        else
            autoSignInCheckBox.setChecked(true);
    }

    /**
     * Records the login as skipped through AppUtils, unless the screen was opened after a logout.
     */
    public void goToCancel(View view) {
        if (!fromLogout) {
            AppUtils.setLoginSkipped(this, true);
        }
        if (fromSearchHoro) {
            finish();
        } else {
            goToBoyParticulars();
        }
    }


    public void goToCreateAccount(View view) {
        if (AppUtils.isNetworkAvailable(this)) {
            Intent createAccount = new Intent(this, OnLineCreateAccount.class);
            // Create Account and Forgot Password open the same activity. Only the "URL" extra,
            // registerPage here and forgotPasswordPage there, tells them apart.
            createAccount.putExtra("URL", AppConstants.registerPage);
            startActivity(createAccount);
            AppUtils.trackEvent(AppConstants.userCreatedAccountEvent, AppConstants.signInOutEvent, "");
        } else {
            showNoInternet();
        }
    }

    public void goToForgotPassword(View view) {
        if (AppUtils.isNetworkAvailable(this)) {
            Intent forgotPasswordIntent = new Intent(this, OnLineCreateAccount.class);
            forgotPasswordIntent.putExtra("URL", AppConstants.forgotPasswordPage);
            startActivity(forgotPasswordIntent);
            AppUtils.trackEvent(AppConstants.userForgotPasswordEvent, AppConstants.itemClickEvent, "");
        } else {
            showNoInternet();
        }
    }

    /**
     * The network is checked first, then the input, and only valid input starts a LoginTask.
     * LoginTask is built here on the main thread, so its Handler binds to the main looper and its
     * callback can touch views.
     */
    public void goToSignIn(View view) {
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                if (validateInputs())
                    new LoginTask(this).startLogin();
            } catch (Exception e) {
            }
        } else {
            showNoInternet();
        }
    }

    private void showIncorrectLogin() {
        CustomToast toast = new CustomToast(this, getLayoutInflater(), this);
        toast.show(getResources().getString(R.string.incorrect_login_password));
    }


    /**
     * AppUtils.initAppState runs on every creation, before the layout is set. The ad loads only
     * while the inherited adView is still null, so a later creation reuses the existing one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.initAppState(getBaseContext());
        setContentView(R.layout.laypopuplogin);
        menuIcon = (ImageView) findViewById(R.id.menu);
        menuIcon.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        adLayout = (LinearLayout) findViewById(R.id.advLayout);
        titleView.setText(R.string.FoTitleSingInAstrosageCom);
        loginButton = (Button) findViewById(R.id.butLogin);
        cancelButton = (Button) findViewById(R.id.butCancel);
        skipButton = (Button) findViewById(R.id.butSkip);
        fromLogout = getIntent().getBooleanExtra("Logout", false);
        fromSearchHoro = getIntent().getBooleanExtra("SearchHoro", false);
        if (fromLogout) {
            skipButton.setVisibility(View.GONE);
        }
        initViews();
        if (adView == null) {
            loadAd();
        }
    }


    /**
     * for Login
     */
    class LoginTask implements Runnable {
        String message = "";
        ProgressDialog progressDialog;
        Context context;

        public LoginTask(Context context) {
            this.context = context;
            init();
        }

        private void init() {

        }

        /**
         * Runs on the main thread after the worker posts. It ignores the message code and branches
         * on loginResult. Example: verifyLogin returns 0 without throwing, so message stays empty
         * and the incorrect-login toast shows. An exception gives -1, and its text is shown as a
         * plain toast instead.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (loginResult == 1) {
                    onLoginSuccess();
                }
                if (loginResult <= 0) {
                    if (message.trim().length() > 0) {
                        showToast(message);
                    } else
                        showIncorrectLogin();
                }
            }
        };

        /**
         * Saves the entered credentials first, then tracks the event and shows the success toast
         * before leaving the screen.
         */
        private void onLoginSuccess() {
            saveLoginCredentials();
            AppUtils.trackEvent(AppConstants.userLoggedInEvent, AppConstants.signInOutEvent, "");
            CustomToast toast = new CustomToast(ActPopupLogin.this, getLayoutInflater(), ActPopupLogin.this);
            toast.show(getResources().getString(R.string.Login_Successful));
            if (fromSearchHoro) {
                finish();
            } else {
                goToBoyParticulars();
            }
            finish();
        }

        /**
         * message is cleared before the thread starts so that an earlier failure's text is not
         * shown again. The progress dialog stays up until the handler dismisses it.
         */
        public void startLogin() {
            try {
                message = "";
                progressDialog = AppUtils.showProgressDialog(context, progressDialog, AppConstants.regularTypeface);
                Thread t = new Thread(this);
                t.start();
            } catch (Exception ex) {
            }
        }

        /**
         * Runs on the worker thread. The fields are read here, so the text they hold when the
         * thread runs is what gets verified.
         */
        @Override
        public void run() {

            try {
                ChartOperations chartOperations = new ChartOperations();
                String loginId = loginIdField.getText().toString().trim();
                String password = passwordField.getText().toString().trim();
                String deviceKey = AppUtils.getDeviceKey(ActPopupLogin.this);
                loginResult = chartOperations.verifyLogin(loginId, password, deviceKey);
            } catch (Exception ex) {
                loginResult = -1;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                message = ex.getMessage() != null ? ex.getMessage() : ex.toString();
            }
            // A result of -1 or less sends code -1 and anything else sends code 0. The handler
            // acts on loginResult either way.
            if (loginResult > -1) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }
    }

    public void goToSkip(View view) {
        finish();
        goToBoyParticulars();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * The ad view is taken out of adLayout on pause and put back on resume. Clearing adLayout
     * first keeps adView from being added while it already has this parent, which Android rejects.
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
