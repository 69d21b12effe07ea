/*
 * Builds a notification as one JSONObject: each setter stores its string under a fixed key and a
 * second call replaces the first. toJson hands out that same object rather than a copy, so later
 * setter calls change what a holder of it sees.
 */
package com.zalralor.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notification as it is kept in the notification list.
 */
public class NotificationItem {

	private final JSONObject fields = new JSONObject();

	private void set(String key, String value) {
		try {
			// A JSONException is rethrown unchecked so the setters need no throws clause.
			fields.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void setDescription(String description) {
		set("description", description);
	}

	public void setTitle(String title) {
		set("title", title);
	}

	public void setLink(String link) {
		set("link", link);
	}

	public void setImageUrl(String imageUrl) {
		set("imageUrl", imageUrl);
	}

	public void setIconUrl(String iconUrl) {
		set("iconUrl", iconUrl);
	}

	public void setExtraInfo(String extraInfo) {
		set("extraInfo", extraInfo);
	}

	public void setPostId(String postId) {
		set("postId", postId);
	}

	public void setType(String type) {
		set("type", type);
	}

	public void setTimestamp(String timestamp) {
		set("timestamp", timestamp);
	}

	public JSONObject toJson() {
		return fields;
	}
}
