/*
 * Splash screen that fills shared static display state, waits briefly, schedules a recurring
 * broadcast alarm and then decides which screen comes next. onCreate stores typefaces, screen
 * size, paints and result headings in AppConstants, then starts SplashTimerTask; that task's
 * onPostExecute calls scheduleRepeatingAlarm, which ends in checkLoginState. If no language is
 * stored and a Hindi locale exists, a dialog that cannot be dismissed saves the choice before
 * routing. Routing reads flags from the "HoroscopeMatchingPref" preferences and opens
 * BoyParticulars or the login popup, possibly after LoginTask; both exits finish this activity.
 * onActivityResult re-enters the same chain for request codes 512 and 513.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.TextView;

import com.zalralor.android.common.LibConstants;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.config.ChartOperations;

import java.util.Calendar;
import java.util.Locale;

public class MyKundliSplash extends Activity {

	/**
	 * Milliseconds SplashTimerTask sleeps before alarm scheduling and routing begin.
	 */
	private final int splashDelayMs = 1500;
	/**
	 * Repeat interval for the alarm: one hour.
	 */
	private long repeatIntervalMs = AlarmManager.INTERVAL_HOUR;

	/**
	 * Index of the checked dialog item, where 0 is English and 1 is Hindi; the positive button
	 * reads it.
	 */
	int selectedLanguage = 0;

	boolean languageSelected;
	TextView copyrightText;
	TextView emailText;
	Context context;

	/**
	 * Builds each shared paint only while it is still null, so later launches keep the existing
	 * instances and any changes made to them elsewhere.
	 */
	private void initPaints() {
		if (AppConstants.titlePaint == null) {
			AppConstants.titlePaint = new Paint();
			AppConstants.titlePaint.setColor(Color.rgb(65, 105, 225));
			AppConstants.titlePaint.setStyle(Paint.Style.FILL);
			AppConstants.titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
			AppConstants.titlePaint.setTextSize(20);
		}

		if (AppConstants.textPaint == null) {
			AppConstants.textPaint = new Paint();
			AppConstants.textPaint.setColor(Color.rgb(255, 0, 0));
			AppConstants.textPaint.setStrokeWidth(2);
			AppConstants.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			AppConstants.textPaint.setTextSize(20);
		}
	}

	/**
	 * The language flow runs only while no language has been selected; otherwise routing starts
	 * at once.
	 */
	private void checkLoginState() {
		// Network state is cached in a static field for use by later screens.
		AppConstants.networkAvailable = AppUtils.isNetworkAvailable(getApplicationContext());
		languageSelected = AppUtils.isLanguageSelected(this);
		if(!languageSelected){
			checkHindiLocale();
		}else{
			routeToNextScreen();
		}
	}

	/**
	 * An exception here, such as a missing array or font asset, is shown in an alert instead of
	 * ending the activity, and the fields after the failing step stay unset.
	 */
	private void initResources() {
		try {
			AppConstants.resultHeadings = getResources().getStringArray(
					R.array.ResultHeadingList);
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			AppConstants.screenHeight = displaymetrics.heightPixels;
			AppConstants.screenWidth = displaymetrics.widthPixels;

			AppUtils.initStaticData();

			AppConstants.lightTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/KRDEV045.ttf");
			// The "bold" typeface is the platform default, not a bold style; Place applies it to
			// its text views.
			AppConstants.boldTypeface = Typeface.DEFAULT;
		} catch (Exception e) {
			AppUtils.showAlert(this, "Error", e.getMessage());
		}
	}

	/**
	 * Branch order matters: either of the first two flags opens BoyParticulars, AutomaticSignIn is
	 * read only when both are false, and the login popup is the fallback.
	 */
	private void routeToNextScreen() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		AppConstants.screenHeight = displaymetrics.heightPixels;
		AppConstants.screenWidth = displaymetrics.widthPixels;
		SharedPreferences settings = getBaseContext()
				.getSharedPreferences("HoroscopeMatchingPref", MODE_PRIVATE);

		if (settings.getBoolean("DoNotShowLogInScreen",
				false)) {
			openBoyParticulars();
		} else if (settings.getBoolean("UserAccountExist", false)) {
			openBoyParticulars();
		} else if (settings.getBoolean("AutomaticSignIn", false)) {
			// LoginTask opens BoyParticulars whatever the outcome; only a successful check also
			// stores UserAccountExist.
			new LoginTask(getBaseContext()).execute();

		} else {
			openLoginScreen();
		}
	}

	private void openLoginScreen() {
		Intent intent = new Intent(this, ActPopupLogin.class);
		intent.putExtra("Logout", false);
		startActivity(intent);
		finish();
	}

	private void openBoyParticulars() {
		Intent intent = new Intent(this, BoyParticulars.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Matches language code "hi" case-insensitively against every available locale; the loop keeps
	 * going after a match, which leaves the result the same.
	 */
	private void checkHindiLocale(){
		Locale[] locales = Locale.getAvailableLocales();

		boolean hindiLangNotExists = true;
		for (int i=0; i < locales.length; ++i) {
			if(locales[i].getLanguage().equalsIgnoreCase("hi")){
				hindiLangNotExists = false;
			}
		}
		// the language choice is offered only when a Hindi locale is available
		if(!hindiLangNotExists){
			showLanguageDialog();
		}else{
			routeToNextScreen();
		}
	}

	private void showLanguageDialog(){
		String[] langs =  getResources().getStringArray(R.array.hindiEnglish);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the only way out is the OK button, which is the only path that
		// continues routing.
		builder.setCancelable(false);
		boolean preselectHindi = true;

		// Compares the display language with the literal "English", so any other display name, for
		// example "français" on a French device, pre-checks Hindi.
		String displayLanguage = getApplicationContext().getResources().getConfiguration().locale.getDisplayLanguage();
		if (!displayLanguage.equals("English"))
			preselectHindi = true;
		else
			preselectHindi = false;
		// OK applies the pre-checked language unless another one is tapped.
		selectedLanguage = preselectHindi ? 1 : 0;

		builder.setTitle(getResources()
				.getString(R.string.choose_lang_title));
		builder.setSingleChoiceItems(langs, preselectHindi ? 1 : 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectedLanguage = which;
					}
				});
		builder.setPositiveButton(getResources()
				.getString(R.string.choose_lang_ok),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Two separate checks: if the index is neither 0 nor 1, no locale is set or saved,
				// yet onLanguageChosen still marks the choice as made.
				if(selectedLanguage == 0) {
					AppUtils.setLocale(new Locale("EN"),getBaseContext());
					AppConstants.selectedLanguage = AppConstants.langEnglish;
					AppUtils.saveLanguageCode(MyKundliSplash.this, AppConstants.selectedLanguage);
					AppUtils.trackEvent(AppConstants.selectedEnglishEvent, AppConstants.changeLanguageEvent, "");
				}if(selectedLanguage == 1) {
					AppUtils.setLocale(new Locale("HI"),getBaseContext());
					AppConstants.selectedLanguage = AppConstants.langHindi;
					AppUtils.saveLanguageCode(MyKundliSplash.this, AppConstants.selectedLanguage);
					AppUtils.trackEvent(AppConstants.selectedHindiEvent, AppConstants.changeLanguageEvent, "");
				}
				onLanguageChosen();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Stores the selected flag before routing, so checkLoginState skips the dialog on later
	 * launches.
	 */
	private void onLanguageChosen(){
		AppUtils.setLanguageSelected(getApplicationContext(), true);
		routeToNextScreen();
	}

	private void startSplashTimer() {
		new SplashTimerTask().execute();
	}

	/**
	 * Reads the saved credentials in its constructor, checks the network on the UI thread,
	 * verifies in the background and stores the account flag on success.
	 */
	class LoginTask extends AsyncTask<String, Void, String> {
		/**
		 * Stays -1 when the check is skipped or throws; any verifyLogin result of 0 or above
		 * counts as success.
		 */
		int loginResult = -1;
		boolean isOnline = false;
		ProgressDialog progressDialog = null;
		String userId = "";
		String password = "";
		Context context = null;

		public LoginTask(Context context) {
			this.context = context;
			SharedPreferences settings = context.getSharedPreferences(
					"HoroscopeMatchingPref", MODE_PRIVATE);
			userId = settings.getString("UserId", "");
			password = settings.getString("Password", "");

		}

		@Override
		protected void onPreExecute() {
			isOnline = AppUtils.isNetworkAvailable(MyKundliSplash.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// Offline, or with an empty user id or password, no request is made and loginResult
			// stays -1.
			if (isOnline && userId.length() > 0 && password.length() > 0) {
				try {
					ChartOperations chartOperations = new ChartOperations();
					loginResult = chartOperations.verifyLogin(userId, password,
							AppUtils
							.getDeviceKey(MyKundliSplash.this));
				} catch (Exception exc) {
					loginResult = -1;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (loginResult > -1) {
				SharedPreferences settings = context.getSharedPreferences(
						"HoroscopeMatchingPref", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("UserAccountExist", true);
				editor.commit();
			}
			openBoyParticulars();
		}
	}

	class SplashTimerTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			try {
				Thread.sleep(splashDelayMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread, so the alarm set-up, dialogs and activity starts that
			// follow all happen there.
			scheduleRepeatingAlarm();
		}
	}

	/**
	 * Sets an RTC_WAKEUP alarm, which can wake the device, for the library's alarm action. The
	 * PendingIntent always uses request code 0 and the same action, so calling again replaces the
	 * earlier alarm rather than adding a second one.
	 */
	public void scheduleRepeatingAlarm() {
		Intent intent = new Intent(LibConstants.ALARM_ACTION);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, intent, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// If now is 10:00:00, the first broadcast comes at 10:00:15 and the next at 11:00:15.
		calendar.add(Calendar.SECOND, 15);

		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar
				.getTimeInMillis(), repeatIntervalMs, pendingIntent);

		checkLoginState();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {

		// 512 with OK restarts the timer chain and any other result closes the splash; 513 stores
		// consent as true or false and then schedules and routes either way.
		if (requestCode == 512) {
			if (resultCode == Activity.RESULT_OK) {
				new SplashTimerTask().execute();
			} else {
				finish();
			}
		} else if (requestCode == 513) {
			if (resultCode == Activity.RESULT_OK) {
				AppUtils.setConsentGiven(this, true);
			} else {
				AppUtils.setConsentGiven(this, false);
			}
			scheduleRepeatingAlarm();
		}

	}

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		AppUtils.initAppState(this);

		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		AppConstants.selectedLanguage = AppUtils.getLanguageCode(this);

		AppConstants.lightTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/KRDEV045.ttf");

		setContentView(R.layout.main_new);
		setTitle("");
		copyrightText = (TextView) findViewById(R.id.copyright_txt);
		emailText = (TextView) findViewById(R.id.email_txt);

		context = this;
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		System.out.println("DEVICE ID " + androidId);
		try {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			String copyright = getResources().getString(R.string.copyright_txt);
			copyright = copyright.replace("###", String.valueOf(year));
			copyrightText.setText(copyright);
			String email = "Email: "
					+ "<font color='#f76529'>info@company.example</font>";
			emailText.setText(Html.fromHtml(email));
		} catch (Exception e) {
			// A failure here is only printed; the views keep the text from the layout.
			e.printStackTrace();
		}
		// Resources and paints are ready before the timer starts, because routing and later
		// screens read them.
		initResources();
		initPaints();
		startSplashTimer();
	}

}
