/*
 * Wraps the ZalralorNotificationPref preferences in a static field that init fills from the
 * application context; the methods without a context throw NullPointerException until init has run
 * in this process. Writes use commit, which blocks until the value is saved. getInt and putInt
 * call init themselves, and getUrlParams reads the app's language file rather than this one.
 */
package com.zalralor.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The library's stored settings. Call init with any context before the methods that take none.
 */
public class PrefUtils {

	private static final String prefsName = "ZalralorNotificationPref";
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	/** 0 off, 1 one check a day, 2 one check in each daily window, 3 every alarm inside a window. */
	public static int getNotificationMode() {
		// Mode 2 applies while nothing is stored.
		return prefs.getInt("NotificationMode", 2);
	}

	public static boolean isNotificationEnabled() {
		return prefs.getBoolean("NotificationEnabled", true);
	}

	public static void setNotificationEnabled(boolean enabled) {
		prefs.edit().putBoolean("NotificationEnabled", enabled).commit();
	}

	/** Whether a second article source is stored. */
	public static boolean hasBlog() {
		// An empty stored name counts as no second source.
		return prefs.getString("BlogName", "").length() > 0;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// False when no network is active or the active one is not yet connected.
		return info != null && info.isConnected();
	}

	/** The query string the article pages get, without the leading "?". */
	public static String getUrlParams(Context context) {
		int languageCode = context.getSharedPreferences("KundliLanguagePref2", Context.MODE_PRIVATE)
				.getInt("languageCode", 0);
		// Code 1 gives "languagecode=1&hidefooterlink=1"; 0 is used while no language is saved.
		return "languagecode=" + languageCode + "&hidefooterlink=1";
	}

	public static int getInt(Context context, String key, int defaultValue) {
		init(context);
		return prefs.getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		init(context);
		prefs.edit().putInt(key, value).commit();
	}

	/** The last notification posted, with its keys blogid, today, round_first and round_second. */
	public static JSONObject getLastNotification() {
		// Null both when nothing is stored and when the stored text is not valid JSON;
		// StatsRecorder also writes check_ms into it.
		String json = prefs.getString("LastNotification", null);
		try {
			return json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	public static void setLastNotification(JSONObject json) {
		prefs.edit().putString("LastNotification", json.toString()).commit();
	}

	public static int getNotificationId() {
		return prefs.getInt("NotificationId", 2005);
	}

	public static String getTodayDate() {
		// Locale.US keeps ASCII digits and the yyyy-MM-dd layout whatever the device locale.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
