/*
 * Gathers the static helpers the match-making screens call: formatting for date and time buttons,
 * reads and writes of the account and language preference files, screen and store launches that
 * log an analytics event first, ad and banner handling, and lookups into three 27-entry nakshatra
 * tables. Much of it works through mutable statics in the config AppConstants, such as
 * selectedLanguage, the typefaces and the screen size, so initAppState sets the language before
 * the locale and typefaces that depend on it. The language file is the one PrefUtils.getUrlParams
 * reads, so saveLanguageCode also changes the article page query.
 */
package com.zalratec.MyKundliMatchMaking.config;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.print.PrintHelper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalralor.android.util.PrefUtils;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.UI.Act.BaseActivity;
import com.zalratec.MyKundliMatchMaking.UI.Act.ChooseLanguage;
import com.zalratec.MyKundliMatchMaking.UI.Act.GotoAstrosage;
import com.zalratec.MyKundliMatchMaking.UI.Act.HoroscopeMatchApplication;
import com.zalratec.MyKundliMatchMaking.UI.Act.IntroMatchMaking;
import com.zalratec.MyKundliMatchMaking.UI.Act.LoadingDialog;
import com.zalratec.MyKundliMatchMaking.UI.Act.PrivacyPolicyweb;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;

import java.util.Locale;

/**
 * Static helpers shared by the screens: formatting, preferences, dialogs, intents and the
 * nakshatra tables of the South Indian match.
 */
public class AppUtils {

	/**
	 * Holds the login details, consent, the storage permission flag, the plan flag and the no-show
	 * flag.
	 */
	private static final String accountPrefs = "HoroscopeMatchingPref";
	/**
	 * Same file name and languageCode key that PrefUtils.getUrlParams reads.
	 */
	private static final String languagePrefs = "KundliLanguagePref2";
	/**
	 * The one key under which toBundle writes and getPlaceFromBundle reads the place.
	 */
	private static final String placeKey = "place";

	/** Gana of each nakshatra: 0 Deva, 1 Manusha, 2 Rakshasa (AppConstants.gunaTypeNames). */
	private static final int[] nakshatraGana = {0, 1, 2, 1, 0, 1, 0, 0, 2, 2, 1, 1, 0, 2, 0, 2, 0, 2, 2, 1, 1, 0, 2, 2, 1,
			1, 0};

	/** Yoni animal of each nakshatra, as an index of AppConstants.animalNames. */
	private static final int[] nakshatraYoni = {0, 10, 1, 2, 2, 7, 3, 1, 3, 4, 4, 14, 5, 12, 5, 12, 6, 6, 7, 13, 8, 13, 9,
			0, 9, 14, 10};

	/** Rajju of each nakshatra: 0 PADA, 1 OORU, 2 NABHI, 3 KANTA, 4 SIRA (AppConstants.ashtakootParts). */
	private static final int[] nakshatraRajju = {0, 1, 2, 3, 4, 3, 2, 1, 0, 0, 1, 2, 3, 4, 3, 2, 1, 0, 0, 1, 2, 3, 4, 3, 2,
			1, 0};

	/**
	 * %02d with Locale.US pads to two ASCII digits whatever the default locale: 5 gives "05", 123
	 * stays "123" and -5 gives "-5".
	 */
	public static String padNumber(int number) {
		return String.format(Locale.US, "%02d", number);
	}

	/** Shows the date as MM/DD/YYYY; the month is 0-based, as in Calendar. */
	public static void setDateOnButton(Button button, int day, int month, int year) {
		// The month is shifted to 1-based: day 9, month 0 and year Y show as "01/09/Y".
		button.setText(padNumber(month + 1) + "/" + padNumber(day) + "/" + year);
	}

	public static void setTimeOnButton(Button button, int hour, int minute) {
		// Values are shown as given, with no 12-hour conversion: hour 7, minute 5 shows "07:05".
		button.setText(padNumber(hour) + ":" + padNumber(minute));
	}

	public static void log(String tag, String message) {
		// Nothing is logged unless debugMode is set; String.valueOf turns a null message, such as
		// a missing exception message, into "null".
		if (AppConstants.debugMode) {
			Log.d(tag, String.valueOf(message));
		}
	}

	/**
	 * Logs an analytics event. Labels such as "User-Logged-In" are not valid event names, so the
	 * label goes in the event's parameters.
	 */
	public static void trackEvent(String label, String eventName, String extra) {
		FirebaseAnalytics analytics = HoroscopeMatchApplication.getAnalytics();
		// When the application has no analytics instance the event is dropped without error.
		if (analytics != null) {
			Bundle params = new Bundle();
			params.putString(AppConstants.analyticsLabelKey, label);
			analytics.logEvent(eventName, params);
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which gives false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static ProgressDialog showProgressDialog(Context context, ProgressDialog dialog, Typeface typeface) {
		// A dialog passed back in is reused; only a null one makes a new LoadingDialog, so callers
		// keep the returned instance for the next call.
		if (dialog == null) {
			dialog = new LoadingDialog(context, typeface);
		}
		dialog.show();
		return dialog;
	}

	/** Shows a message with an OK button; from a worker thread it is posted to the main thread. */
	public static void showAlert(final Context context, final String title, final String message) {
		Runnable show = new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		};
		// On the main thread the dialog opens at once; from any other thread it is posted and
		// opens after this method has returned.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}

	private static void openPage(Activity activity, String url) {
		// Every portal page opens in the in-app web screen, which gets the address in the "URL"
		// extra.
		Intent intent = new Intent(activity, GotoAstrosage.class);
		intent.putExtra("URL", url);
		activity.startActivity(intent);
	}

	private static void startChooser(Activity activity, Intent intent, String title) {
		try {
			activity.startActivity(Intent.createChooser(intent, title));
		} catch (ActivityNotFoundException e) {
			log("AppUtils", e.getMessage());
		}
	}

	/** Opens the store page of this app and records in the caller's editor not to ask again. */
	public static void rateApp(Activity activity, SharedPreferences.Editor editor) {
		trackEvent(AppConstants.rateAppEvent, AppConstants.itemClickEvent, "");
		// The do-not-ask flag is saved through the caller's editor before the store opens, so it
		// holds even when no store app answers.
		editor.putBoolean("dontshowagain", true).apply();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			// With no store app the store's web page opens instead; if that finds no handler
			// either, ActivityNotFoundException reaches the caller.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.playStoreUrl)));
		}
	}

	public static void shareApp(Activity activity) {
		trackEvent(AppConstants.shareAppEvent, AppConstants.itemClickEvent, "");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.shareMessage);
		intent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareAppText);
		startChooser(activity, intent, AppConstants.shareMessage);
	}

	public static void sendFeedback(Activity activity) {
		trackEvent(AppConstants.feedbackEvent, AppConstants.itemClickEvent, "");
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle mail.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, AppConstants.feedbackEmails);
		intent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.feedbackSubject);
		startChooser(activity, intent, "Send mail...");
	}

	public static void showPrivacyPolicy(Activity activity) {
		trackEvent(AppConstants.privacyPolicyEvent, AppConstants.itemClickEvent, "");
		// Offline, a toast replaces the privacy page.
		if (isNetworkAvailable(activity)) {
			activity.startActivity(new Intent(activity, PrivacyPolicyweb.class));
		} else {
			Toast.makeText(activity, R.string.Internet_Connection_Not_Present, Toast.LENGTH_LONG).show();
		}
	}

	public static void visitWebsite(Activity activity) {
		trackEvent(AppConstants.visitedPortalEvent, AppConstants.itemClickEvent, "");
		// Only langHindi picks the Hindi portal; every other language opens the default portal
		// address.
		openPage(activity, AppConstants.selectedLanguage == AppConstants.langHindi ? AppConstants.portalHindiUrl
				: AppConstants.portalUrl);
	}

	public static void openAstroShop(Activity activity) {
		trackEvent(AppConstants.openShopEvent, AppConstants.itemClickEvent, "");
		openPage(activity, AppConstants.consultUrl);
	}

	public static void askAstrologer(Activity activity) {
		trackEvent(AppConstants.askAstrologerNotifEvent, AppConstants.itemClickEvent, "");
		openPage(activity, AppConstants.astrologersUrl);
	}

	/** Lists the publisher's other apps in the store. */
	public static void showOtherApps(Activity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:" + AppConstants.publisherName)));
		} catch (ActivityNotFoundException e) {
			// With no store app the store address is only shown as a toast, not opened.
			Toast.makeText(activity, AppConstants.playStoreUrl, Toast.LENGTH_LONG).show();
		}
	}

	public static void showHelp(Activity activity) {
		activity.startActivity(new Intent(activity, IntroMatchMaking.class));
	}

	/** Opens the language screen; the chosen language then applies from the boy's form on. */
	public static void changeLanguage(Activity activity, Class<?> caller) {
		// The caller's class name is the event label, so the analytics show which screen opened
		// the language choice.
		trackEvent(caller.getSimpleName(), AppConstants.changeLanguageEvent, "");
		activity.startActivity(new Intent(activity, ChooseLanguage.class));
	}

	/** Lets the user switch article notifications on or off. */
	public static void showNotificationChoice(final Activity activity) {
		trackEvent(AppConstants.notificationSettingEvent, AppConstants.itemClickEvent, "");
		// Must come first because isNotificationEnabled reads PrefUtils' static preferences.
		PrefUtils.init(activity);
		// Item 0 means on and item 1 off, so the choices array must list the on choice first; the
		// preselected item follows the stored flag.
		new AlertDialog.Builder(activity).setTitle(R.string.notification_setting)
				.setSingleChoiceItems(R.array.notification_choices, PrefUtils.isNotificationEnabled() ? 0 : 1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The choice is saved at the first tap and the dialog closes
								// without an OK button.
								PrefUtils.setNotificationEnabled(which == 0);
								dialog.dismiss();
							}
						}).show();
	}

	/** Called after the stored account is cleared: tells the user they are signed out. */
	public static void logout(Context context, Activity activity) {
		Toast.makeText(activity, R.string.logged_out, Toast.LENGTH_LONG).show();
	}

	public static void saveLogin(Context context, String userId, String password, boolean autoSignIn) {
		// Writes all four values in one commit and marks UserAccountExist true on every call.
		context.getSharedPreferences(accountPrefs, Context.MODE_PRIVATE).edit().putString("UserId", userId)
				.putString("Password", password).putBoolean("AutomaticSignIn", autoSignIn)
				.putBoolean("UserAccountExist", true).commit();
	}

	public static void setLoginSkipped(Context context, boolean skipped) {
		context.getSharedPreferences(accountPrefs, Context.MODE_PRIVATE).edit()
				.putBoolean("DoNotShowLogInScreen", skipped).commit();
	}

	/** The login key the portal expects from this device: its Android id. */
	public static String getDeviceKey(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static Bundle toBundle(PlaceDetails place) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(placeKey, place);
		// CityID goes in as text, so city id 42 is stored as "42" next to the serialized place.
		bundle.putString("CityID", String.valueOf(place.getCityId()));
		return bundle;
	}

	public static PlaceDetails getPlaceFromBundle(Bundle bundle) {
		// A bundle without the place key gives null.
		return (PlaceDetails) bundle.getSerializable(placeKey);
	}

	public static void setupScreen(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Sizes are in pixels, read from the default display of this activity's window manager.
		AppConstants.screenWidth = metrics.widthPixels;
		AppConstants.screenHeight = metrics.heightPixels;
	}

	public static boolean hasStoragePermission(Context context) {
		// Below API 23 storage permission is granted at install, so the check stops there;
		// otherwise a true flag under permissionPrefKey or a runtime grant of
		// WRITE_EXTERNAL_STORAGE gives true.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| context.getSharedPreferences(accountPrefs, Context.MODE_PRIVATE)
						.getBoolean(AppConstants.permissionPrefKey, false)
				|| ContextCompat.checkSelfPermission(context,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/** Remembers a refused storage permission, so that it is not asked again. */
	public static void setStoragePermissionDenied(Context context, boolean denied) {
		context.getSharedPreferences(accountPrefs, Context.MODE_PRIVATE).edit()
				.putBoolean(AppConstants.permissionPrefKey, denied).commit();
	}

	public static boolean hasLocationPermission(Activity activity) {
		// Checks ACCESS_FINE_LOCATION alone, so a grant of coarse location only gives false.
		return ContextCompat.checkSelfPermission(activity,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	public static void requestLocationPermission(Activity activity, Activity caller, int requestCode) {
		// The answer arrives in activity's onRequestPermissionsResult under requestCode; caller
		// only supplies the analytics label.
		trackEvent(caller.getClass().getSimpleName(), AppConstants.permissionDialogEvent, "");
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
	}

	/** The saved language: AppConstants.langEnglish or langHindi. */
	public static int getLanguageCode(Context context) {
		// langEnglish is returned while no language is saved.
		return context.getSharedPreferences(languagePrefs, Context.MODE_PRIVATE).getInt("languageCode",
				AppConstants.langEnglish);
	}

	public static void saveLanguageCode(Context context, int languageCode) {
		context.getSharedPreferences(languagePrefs, Context.MODE_PRIVATE).edit().putInt("languageCode", languageCode)
				.commit();
	}

	public static boolean isLanguageSelected(Context context) {
		// False until setLanguageSelected stores true.
		return context.getSharedPreferences(languagePrefs, Context.MODE_PRIVATE).getBoolean("languageSelected", false);
	}

	public static void setLanguageSelected(Context context, boolean selected) {
		context.getSharedPreferences(languagePrefs, Context.MODE_PRIVATE).edit()
				.putBoolean("languageSelected", selected).commit();
	}

	public static void setConsentGiven(Context context, boolean given) {
		context.getSharedPreferences(accountPrefs, Context.MODE_PRIVATE).edit().putBoolean("ConsentGiven", given)
				.commit();
	}

	public static void setLocale(Locale locale, Context context) {
		// Locale.setDefault changes formatting for the whole process; the copied configuration
		// then updates only this context's resources.
		Locale.setDefault(locale);
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.locale = locale;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	/**
	 * Rebuilds the process-wide state that is lost when Android restarts the process: the saved
	 * language, its locale and the typefaces.
	 */
	public static void initAppState(Context context) {
		// The language is set first because setLocale's argument and loadTypefaces both depend on
		// it; langHindi maps to "hi" and every other code to "en".
		AppConstants.selectedLanguage = getLanguageCode(context);
		setLocale(new Locale(AppConstants.selectedLanguage == AppConstants.langHindi ? "hi" : "en"), context);
		loadTypefaces(context);
	}

	/** Gives the typefaces that nothing else assigns their default. */
	public static void initStaticData() {
		// Only null typefaces are filled, so a typeface set earlier is kept and repeated calls
		// change nothing.
		if (AppConstants.regularTypeface == null) {
			AppConstants.regularTypeface = Typeface.DEFAULT;
		}
		if (AppConstants.mediumTypeface == null) {
			AppConstants.mediumTypeface = Typeface.DEFAULT;
		}
	}

	public static void loadTypefaces(Context context) {
		initStaticData();
		AppConstants.boldTypeface = Typeface.DEFAULT;
		// createFromAsset throws if the font asset is missing, and each call loads a new Typeface.
		AppConstants.lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/KRDEV045.ttf");
		// Chosen from selectedLanguage, so this must run after the language is set.
		AppConstants.headingTypeface = AppConstants.selectedLanguage == AppConstants.altLanguage
				? AppConstants.lightTypeface : AppConstants.boldTypeface;
	}

	public static void hideKeyboard(Activity activity) {
		// With nothing focused the decor view supplies the window token, so
		// hideSoftInputFromWindow always gets one.
		View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus()
				: activity.getWindow().getDecorView();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * The billing stand-in: no plan can be bought in this build, so a plan is active only when the
	 * stored flag says so, and nothing in the app sets it.
	 */
	public static boolean isPlanActive(Context context) {
		// False unless "PlanActive" is stored as true in the account file.
		return context.getSharedPreferences(accountPrefs, Context.MODE_PRIVATE).getBoolean("PlanActive", false);
	}

	public static void setNoShowAgain(Context context, boolean noShowAgain) {
		context.getSharedPreferences(accountPrefs, Context.MODE_PRIVATE).edit().putBoolean("NoShowAgain", noShowAgain)
				.commit();
	}

	public static boolean shouldShowInterstitial() {
		// showInterstitialAd uses interstitialAd without a null check, so call it only after this
		// returns true.
		return AppConstants.interstitialEnabled && HoroscopeMatchApplication.interstitialAd != null
				&& HoroscopeMatchApplication.interstitialAd.isLoaded();
	}

	public static void showInterstitialAd(AdListener listener) {
		// The listener is set before show so it receives the events of this showing.
		HoroscopeMatchApplication.interstitialAd.setAdListener(listener);
		HoroscopeMatchApplication.interstitialAd.show();
	}

	/** Detaches the shared banner from a closing screen, so that the next screen can take it. */
	public static void releaseResources(Activity activity) {
		View banner = BaseActivity.adView;
		// The banner is one static view shared by screens; it is removed only when its parent
		// belongs to this activity, so a banner another screen has already taken stays where it
		// is.
		if (banner != null && banner.getParent() != null && ((View) banner.getParent()).getContext() == activity) {
			((android.view.ViewGroup) banner.getParent()).removeView(banner);
		}
	}

	public static int getGanaIndex(int nakshatra) {
		// Each table has 27 entries, so nakshatra must be 0 to 26 or
		// ArrayIndexOutOfBoundsException follows; nakshatra 2 gives gana 2, Rakshasa.
		return nakshatraGana[nakshatra];
	}

	public static int getYoniIndex(int nakshatra) {
		// Several nakshatras share an animal: nakshatra 0 and nakshatra 23 both give yoni 0.
		return nakshatraYoni[nakshatra];
	}

	public static int getRajjuIndex(int nakshatra) {
		// The values climb from 0 to 4 and back down across each run of nine nakshatras: nakshatra
		// 4 gives 4, SIRA, and 8 and 9 both give 0, PADA.
		return nakshatraRajju[nakshatra];
	}

	/** Grade of a South Indian score out of 10: 0 Athamam, 1 Mathimam, 2 Uthamam. */
	public static int getGradeIndex(double score) {
		// Thresholds are inclusive: 7.0 gives 2, 6.5 and 5.0 give 1, 4.99 gives 0; scores above 10
		// still give 2.
		return score >= 7 ? 2 : score >= 5 ? 1 : 0;
	}

	public static String getRashiName(int rashi) {
		// rashi indexes rashiNames directly; a value outside the array throws.
		return AppConstants.rashiNames[rashi];
	}

	/** Shares the South Indian result shown on the screen as text. */
	public static void shareResult(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.koota_agreement));
		// Reads the text of tvAveragePoints and tvCompatibilityResult on this activity, so it
		// works only on a screen with both views and after boyChart and girlChart are set;
		// otherwise a NullPointerException follows.
		intent.putExtra(Intent.EXTRA_TEXT, AppConstants.boyChart.getName() + " - " + AppConstants.girlChart.getName()
				+ ": " + ((TextView) activity.findViewById(R.id.tvAveragePoints)).getText() + ", "
				+ ((TextView) activity.findViewById(R.id.tvCompatibilityResult)).getText());
		startChooser(activity, intent, activity.getString(R.string.koota_agreement));
	}

	/** Prints the screen as it is shown. */
	public static void printResult(Activity activity) {
		View content = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so before layout the screen becomes a blank
		// 1 by 1 bitmap rather than an exception.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()),
				Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(bitmap));
		// PrintHelper hands the bitmap to the system print dialog under the koota agreement title.
		new PrintHelper(activity).printBitmap(activity.getString(R.string.koota_agreement), bitmap);
	}

	/** Opens the portal's detailed compatibility page in the app's language. */
	public static void openMatchDetails(Activity activity) {
		// The language code is appended as is, so code 1 adds "1" to the end of compatibilityUrl.
		openPage(activity, AppConstants.compatibilityUrl + getLanguageCode(activity));
	}

	/** The standard offset, in hours, of the first time zone of a country ("IN" gives 5.5). */
	public static String getTimezoneForCountry(String countryCode) {
		// Takes the first time zone ICU lists for the country; with none listed, "5.5" is
		// returned.
		String[] zones = android.icu.util.TimeZone.getAvailableIDs(countryCode);
		if (zones.length == 0) {
			return "5.5";
		}
		// getRawOffset ignores daylight saving; 19800000 ms divided by 3600000f gives "5.5", and
		// -18000000 gives "-5.0".
		return String.valueOf(java.util.TimeZone.getTimeZone(zones[0]).getRawOffset() / 3600000f);
	}
}
