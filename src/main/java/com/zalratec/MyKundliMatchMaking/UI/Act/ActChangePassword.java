/*
 * A change-password form. Submitting through the button or the keyboard's Done action runs
 * submitForm, then validateForm, then resetPassword. resetPassword shows a loading dialog and
 * sends a ServerRequest to resetPasswordUrl. The server's reply comes back through the
 * ServerResponseListener callbacks onResponse and onError, and both hide the dialog. Validation
 * checks the fields in order and stops at the first failing field, so only one error shows at a
 * time. A Result of 1 stores the new password in preferences and closes the screen.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.VolleyError;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.network.ServerRequest;
import com.zalratec.MyKundliMatchMaking.callback.ServerResponseListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows Change Password screen
 */
public class ActChangePassword extends Activity implements ServerResponseListener {
    /**
     * Both keys act as case labels in validateField; a private final String set from a literal is
     * a compile-time constant, which a switch case needs.
     */
    private final String emptyCheck = "PASSWORD_EMPTY";
    private final String lengthCheck = "PASSWORD_LENGTH";
    TextView titleView;
    ImageView menuIcon;
    private EditText oldPasswordField;
    private TextInputLayout oldPasswordLayout;
    private EditText newPasswordField;
    private TextInputLayout newPasswordLayout;
    private Button submitButton;
    /**
     * Created on the first showLoading call and reused afterwards, so one dialog instance exists
     * per activity.
     */
    private LoadingDialog loadingDialog;

    /**
     * Reset password.
     *
     * @param oldPassword the old password
     * @param newPassword the new password
     */
    private void resetPassword(String oldPassword, String newPassword) {
        // Without a network only a message is shown: no dialog appears and no request is sent.
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            showMessage(getResources().getString(
                    R.string.Internet_Connection_Not_Present));

        } else {
            showLoading();
            // The user id stays empty unless the "UserAccountExist" flag is set, and the request
            // is sent with that empty id either way.
            String userId = "";
            SharedPreferences sharedPreferences = this
                    .getSharedPreferences("HoroscopeMatchingPref",
                            Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean("UserAccountExist", false)) {
                userId = sharedPreferences.getString("UserId", "");
            }
            HashMap<String, String> params = buildResetParams(userId, oldPassword,
                    newPassword);
            // The constructor sends the request; the outcome arrives later through onResponse or
            // onError on this activity.
            new ServerRequest(this, this,
                    AppConstants.resetPasswordUrl, params);
        }
    }


    /**
     * Builds the reset password params.
     *
     * @param userId the stored user id
     * @return the hash map
     */
    private HashMap<String, String> buildResetParams(String userId, String oldPassword,
                                                     String newPassword) {
        // Sends four form fields: key, userid, oldpassword and newpassword. The passwords are the
        // trimmed values read in submitForm.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", AppConstants.legacyKey);
        params.put("userid", userId);
        params.put("oldpassword", oldPassword);
        params.put("newpassword", newPassword);
        return params;
    }


    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_change_password);
        bindViews();
    }

    /**
     * Removes the error.
     *
     * @param field            the field
     * @param textInputWrapper the input layout wrapping the field
     */
    private void clearFieldError(EditText field, TextInputLayout textInputWrapper) {
        // Clearing turns off the error slot and tints the underline with R.color.red. A field with
        // an error uses R.color.red1 instead.
        textInputWrapper.setErrorEnabled(false);
        textInputWrapper.setError(null);
        field.getBackground().setColorFilter(getResources().getColor(R.color.red), android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Focus and show error.
     *
     * @param field            the field
     * @param textInputWrapper the input layout wrapping the field
     * @param error            the error
     */
    private void showFieldError(EditText field, TextInputLayout textInputWrapper, String error) {
        textInputWrapper.setErrorEnabled(true);
        // The field is focused before the error text is set, so the keyboard opens on the field
        // the user must fix.
        focusAndShowKeyboard(field);
        textInputWrapper.setError(error);
        field.getBackground().setColorFilter(getResources().getColor(R.color.red1), android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Focus and show keyboard.
     *
     * @param v the v
     */
    private void focusAndShowKeyboard(View v) {
        // The soft keyboard is forced visible only if the field actually took focus.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void showMessage(String message) {
        CustomToast customToast = new CustomToast(ActChangePassword.this, getLayoutInflater(), ActChangePassword.this);
        customToast.show(message);
    }

    /**
     * Initialize the views and listeners
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.textViewTitle);
        titleView.setText(getResources().getString(R.string.change_password));
        menuIcon = (ImageView) findViewById(R.id.menu);
        menuIcon.setVisibility(View.GONE);
        oldPasswordField = (EditText) findViewById(R.id.etOldPassword);
        oldPasswordLayout = (TextInputLayout) findViewById(R.id.oldPasswordTextInputLay);
        newPasswordField = (EditText) findViewById(R.id.etNewPassword);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.newPasswordTextInputLay);
        submitButton = (Button) findViewById(R.id.btn_submit);

        //set Font
        setupTypeface();
        setListeners();
    }


    /**
     * Sets the listeners to fields and buttons
     */
    private void setListeners() {
        // Listens on the new-password field, so the submit keys work only after the user reaches
        // the last field.
        newPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyevent) {
                // Submits on a hardware Enter key press (not its release) or on the keyboard's Done
                // action.
                if ((keyevent != null && keyevent.getAction() == KeyEvent.ACTION_DOWN && (keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    submitForm();
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs after submitForm.
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
    }

    /**
     * Do validations and submit the form when fields are filled correctly
     */
    private void submitForm() {

        // The event is tracked on every attempt, including attempts that later fail validation.
        AppUtils.trackEvent(AppConstants.changePasswordEvent,
                AppConstants.itemClickEvent, "");

        // Both values are read and trimmed before validation; only the trimmed text is sent and
        // stored.
        String oldPwd = oldPasswordField.getText().toString().trim();
        String newPwd = newPasswordField.getText().toString().trim();

        // Check for a valid password.
        if (validateForm()) {
            resetPassword(oldPwd, newPwd);
        }
    }

    private void setupTypeface() {

        AppUtils.loadTypefaces(ActChangePassword.this);
        oldPasswordField.setTypeface(AppConstants.regularTypeface);
        newPasswordField.setTypeface(AppConstants.regularTypeface);
        submitButton.setTypeface(AppConstants.regularTypeface);
    }

    /**
     * The new password's length is checked only when both fields are non-empty. For example, old
     * "abc" with new "ab" fails on the length check, while an empty old field fails before either
     * new-password check runs.
     */
    private Boolean validateForm() {

        //empty check [validate the passwords entered]
        Boolean isPasswordNotEmpty = checkPasswordsNotEmpty();

        //length check of the new password, only when both are filled
        boolean withinLength = isPasswordNotEmpty && validateField(newPasswordField, newPasswordLayout, getResources().getString(R.string.password_length_error_msg), lengthCheck);

        // The result is true only when both the empty check and the length check pass.
        return isPasswordNotEmpty && withinLength;
    }


    private Boolean checkPasswordsNotEmpty() {
        // Short-circuiting means an empty old password skips the new-password check. For example,
        // when both are empty only the old field is flagged, and the new field keeps whatever
        // error state it had.
        boolean validOldPwd = validateField(oldPasswordField, oldPasswordLayout, getString(R.string.enter_password), emptyCheck);
        boolean validNewPwd = validOldPwd && validateField(newPasswordField, newPasswordLayout, getString(R.string.enter_password), emptyCheck);

        return validOldPwd && validNewPwd;
    }

    private boolean validateField(EditText editTextPassword, TextInputLayout passwordWrapper, String msg, String validationName) {
        boolean result = true; //valid

        // A validation name that matches neither case leaves result true, so the field's error is
        // cleared.
        switch (validationName) {
            case emptyCheck:
                if (editTextPassword.getText().toString().trim().isEmpty()) {
                    result = false; //invalid
                }
                break;
            case lengthCheck:
                // Counts the trimmed text, as sent, and needs at least 4 characters, e.g. "abcd"
                // passes and " abc " fails.
                if (editTextPassword.getText().toString().trim().length() <= 3) {
                    result = false; //invalid
                }
                break;
        }

        // Every validated field has its error either set or cleared here, so passing a check also
        // removes an earlier error.
        if (!result) {
            showFieldError(editTextPassword, passwordWrapper, msg);
        } else {
            clearFieldError(editTextPassword, passwordWrapper);
        }

        return result;
    }


    /**
     * Shows loading dialogue
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, AppConstants.regularTypeface);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Guards against calling show() on a dialog that is already visible, for example after a
        // repeated tap on submit.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Hides loading dialogue
     */
    private void hideLoading() {
        // Any exception from dismissing is printed and swallowed, so the response handling that
        // follows still runs.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets called when selected a menu item
     *
     * @param item the menu item
     * @return boolean value
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up (home) item hides the keyboard before finishing; all other items go to the
        // default handler.
        if (item != null) {
            int id = item.getItemId();
            if (android.R.id.home == id) {
                AppUtils.hideKeyboard(ActChangePassword.this);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onError(VolleyError error) {
        // On a network error only the dialog is hidden; no message is shown and the form stays as
        // it was.
        hideLoading();
    }

    @Override
    public void onResponse(String response, Cache cacheEntry) {
        hideLoading();
        // A null or empty body does nothing beyond hiding the dialog.
        if (response != null && !response.isEmpty()) {
            // Stays -1 if the JSON cannot be parsed, which matches no case below, so nothing is
            // shown.
            int result = -1;
            try {
                // Expects an array whose first object has a "Result" field, for example
                // [{"Result":"1"}], which gives 1.
                JSONArray jsonArray = new JSONArray(response);
                JSONObject jObject = jsonArray.getJSONObject(0);
                result = Integer.parseInt(jObject.optString("Result"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 1 means success, 0 and 2 mean the password was not updated, and 3 means
            // authentication failed. Any other value is ignored.
            switch (result) {
                case 1:
                    // The online chart requests send the stored password, so the new one replaces it.
                    getSharedPreferences("HoroscopeMatchingPref", MODE_PRIVATE).edit()
                            .putString("Password", newPasswordField.getText().toString().trim()).commit();
                    // The message is shown before finish(), using the activity as its context.
                    showMessage(getResources().getString(R.string.password_reset_successfully));
                    AppUtils.hideKeyboard(ActChangePassword.this);
                    finish();
                    break;
                case 0:
                case 2:
                    showMessage(getResources().getString(R.string.password_not_updated));
                    break;
                case 3:
                    showMessage(getResources().getString(R.string.sign_up_validation_authentication_failed));
                    break;
            }
        }

    }
}
