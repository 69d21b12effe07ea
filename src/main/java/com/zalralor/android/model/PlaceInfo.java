/*
 * Reads one place out of a JSON object from the place service into six immutable strings.
 */
package com.zalralor.android.model;

import org.json.JSONObject;

/**
 * One place found by the online place search. Every value is text and never null.
 */
public class PlaceInfo {

	private final String placeId;
	private final String name;
	private final String region;
	private final String latitude;
	private final String longitude;
	private final String timezone;

	public PlaceInfo(JSONObject json) {
		// optString gives "" for a missing key and the text form of a number, so latitude 28.5
		// becomes "28.5"; an empty coordinate makes Double.parseDouble throw
		// NumberFormatException.
		placeId = json.optString("placeId");
		name = json.optString("name");
		region = json.optString("region");
		latitude = json.optString("latitude");
		longitude = json.optString("longitude");
		timezone = json.optString("timezone");
	}

	public String getPlaceId() {
		return placeId;
	}

	public String getName() {
		return name;
	}

	public String getRegion() {
		return region;
	}

	/** Signed decimal degrees, north positive. */
	public String getLatitude() {
		return latitude;
	}

	/** Signed decimal degrees, east positive. */
	public String getLongitude() {
		return longitude;
	}

	/** Standard offset from UTC in hours, e.g. "5.5". */
	public String getTimezone() {
		return timezone;
	}
}
