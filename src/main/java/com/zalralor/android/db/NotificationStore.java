/*
 * Appends notifications to a JSON array kept as text under "items" in the ZalralorNotifications
 * preferences, so the newest entry is always last.
 */
package com.zalralor.android.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalralor.android.model.NotificationItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the posted notifications, newest last, in the app's preferences.
 */
public class NotificationStore {

	private final SharedPreferences prefs;

	public NotificationStore(Context context) {
		prefs = context.getSharedPreferences("ZalralorNotifications", Context.MODE_PRIVATE);
	}

	public void addNotification(NotificationItem item) {
		try {
			// Reads the whole list, appends the item and writes it back with a blocking commit;
			// stored text that does not parse surfaces as IllegalStateException.
			JSONArray list = new JSONArray(prefs.getString("items", "[]"));
			list.put(item.toJson());
			prefs.edit().putString("items", list.toString()).commit();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
