/*
 * Measures one feed check from start to record and saves its results as the last notification JSON
 * through PrefUtils, replacing the previous one.
 */
package com.zalralor.android.notify;

import com.zalralor.android.util.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Times a feed check and stores what was announced, so that the window rules can tell whether a
 * check already ran.
 */
public class StatsRecorder {

	private long startedAt;

	public void start() {
		startedAt = System.currentTimeMillis();
	}

	public void record(String today, String blogId, int roundFirst, int roundSecond) {
		try {
			JSONObject json = new JSONObject();
			json.put("today", today);
			json.put("blogid", blogId);
			json.put("round_first", roundFirst);
			json.put("round_second", roundSecond);
			// Without a prior start, startedAt is 0 and check_ms holds the whole epoch time in
			// milliseconds.
			json.put("check_ms", System.currentTimeMillis() - startedAt);
			PrefUtils.setLastNotification(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
