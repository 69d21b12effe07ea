/*
 * Calls the place service over HTTP and parses its JSON answers into PlaceInfo objects:
 * searchPlaces reads a "places" array, getPlaceDetail reads the whole answer as one place. Both go
 * through get, which fails with IOException on any status other than 200 or when the 30-second
 * connect or read timeout runs out.
 */
package com.zalralor.android.service;

import com.zalralor.android.model.PlaceInfo;
import com.zalralor.android.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Online place lookup. Both calls block on the network, so run them off the main thread.
 */
public class PlaceSearchService {

	/** Places whose name starts with the query; null when there is none. */
	public ArrayList<PlaceInfo> searchPlaces(String query) throws Exception {
		// The query is form-encoded, so "New Delhi" is sent as "New+Delhi"; an answer without a
		// "places" array throws JSONException.
		JSONArray places = new JSONObject(get(AppConstants.PLACE_SEARCH_URL + "?q=" + URLEncoder.encode(query, "UTF-8")))
				.getJSONArray("places");
		ArrayList<PlaceInfo> result = new ArrayList<PlaceInfo>();
		for (int i = 0; i < places.length(); i++) {
			result.add(new PlaceInfo(places.getJSONObject(i)));
		}
		// An empty array gives null rather than an empty list, so callers check for null.
		return result.isEmpty() ? null : result;
	}

	/** One place with its coordinates and time zone. */
	public PlaceInfo getPlaceDetail(String placeId) throws Exception {
		return new PlaceInfo(new JSONObject(get(AppConstants.PLACE_DETAIL_URL + "?id=" + URLEncoder.encode(placeId, "UTF-8"))));
	}

	private static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Place service answered " + connection.getResponseCode());
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			// readLine drops line endings; JSON stays valid because raw line breaks can only sit
			// between tokens.
			for (String line; (line = reader.readLine()) != null; ) {
				body.append(line);
			}
			return body.toString();
		} finally {
			connection.disconnect();
		}
	}
}
