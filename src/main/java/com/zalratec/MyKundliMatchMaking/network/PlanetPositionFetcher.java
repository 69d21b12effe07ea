/*
 * Posts one person's birth and place details as a form to a URL the caller gives, and reads three
 * numbers from the reply. getPlanetPositions delegates to fetchPositions, which sends the list
 * from buildParams, joins the response lines and passes them to parseCoordinates. The result is an
 * array of the lagna, moon and mars values in that order. Failures are logged under Error_DB and
 * rethrown to the caller, and no state is shared between calls.
 */
package com.zalratec.MyKundliMatchMaking.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;

public class PlanetPositionFetcher {
	private List<NameValuePair> buildParams(BirthDetails birthDetails) {
		// Trims the name and turns its spaces into underscores, so " First Last " is sent as
		// "First_Last".
		String name = birthDetails.getName().trim();
		name = name.replace(' ', '_');
		// Takes the first three characters of getPlaceName(). A shorter value throws
		// StringIndexOutOfBoundsException.
		String place = birthDetails.getPlaceName().substring(0, 3);
		// Holds exactly the 22 fields added below: ten birth fields, six coordinate fields, then
		// the time zone and five fixed fields.
		List<NameValuePair> params = new ArrayList<NameValuePair>(22);
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("sex", birthDetails.getSex()
				.trim()));
		params.add(new BasicNameValuePair("day", birthDetails.getDay()));
		params.add(new BasicNameValuePair("month", birthDetails.getMonth()));
		params.add(new BasicNameValuePair("year", birthDetails.getYear()
				.trim()));
		params.add(new BasicNameValuePair("hrs", birthDetails.getHour()));
		params.add(new BasicNameValuePair("min", birthDetails.getMinute()
				.trim()));
		// Seconds are always sent as 0, whatever the details hold.
		params.add(new BasicNameValuePair("sec", "0"));
		params.add(new BasicNameValuePair("dst", birthDetails.getDst()));
		params.add(new BasicNameValuePair("place", place));

		params.add(new BasicNameValuePair("LongDeg", birthDetails.getLonDeg()
				.trim()));
		params.add(new BasicNameValuePair("LongMin", birthDetails.getLonMin()
				.trim()));
		params.add(new BasicNameValuePair("LongEW", birthDetails.getLonDir()));
		params.add(new BasicNameValuePair("LatDeg", birthDetails.getLatDeg()
				.trim()));
		params.add(new BasicNameValuePair("LatMin", birthDetails.getLatMin()
				.trim()));
		params.add(new BasicNameValuePair("LatNS", birthDetails.getLatDir()
				.trim()));

		params.add(new BasicNameValuePair("timeZone", birthDetails.getTimezoneOffset()));
		params.add(new BasicNameValuePair("ayanamsa", "0"));
		params.add(new BasicNameValuePair("charting", "0"));
		params.add(new BasicNameValuePair("kphn", "0"));
		// UrlEncodedFormEntity percent-encodes the plus sign, so the server receives a literal
		// "Get+Kundali", not a space.
		params.add(new BasicNameValuePair("button1", "Get+Kundali"));
		params.add(new BasicNameValuePair("languageCode", "0"));
		AppUtils.log("URLL Post ", params.toString());

		return params;
	}

	private HttpParams createHttpParams() {
		HttpParams httpParams = new BasicHttpParams();
		// Uses 60000 ms for both connect and socket timeouts, longer than MatchRequest's 45000 ms.
		HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
		HttpConnectionParams.setSoTimeout(httpParams, 60000);
		return httpParams;
	}

	/**
	 * Returns [lagna, moon, mars], each parsed from the text between the first opening tag and the
	 * first closing tag of that name; "<moon>12.5</moon>" puts 12.5 at index 1. A missing closing
	 * tag throws StringIndexOutOfBoundsException, and non-numeric text throws
	 * NumberFormatException.
	 */
	private double[] parseCoordinates(String response) {
		double positions[] = new double[3];
		String tagText = null;
		int startIndex;
		int endIndex;
		startIndex = response.indexOf("<lagna>") + "<lagna>".length();
		endIndex = response.indexOf("</lagna>");
		tagText = response.substring(startIndex, endIndex);
		positions[0] = Double.valueOf(tagText);
		startIndex = response.indexOf("<moon>") + "<moon>".length();
		endIndex = response.indexOf("</moon>");
		tagText = response.substring(startIndex, endIndex);
		positions[1] = Double.valueOf(tagText);
		startIndex = response.indexOf("<mars>") + "<mars>".length();
		endIndex = response.indexOf("</mars>");
		tagText = response.substring(startIndex, endIndex);
		positions[2] = Double.valueOf(tagText);
		return positions;
	}

	private double[] fetchPositions(BirthDetails birthDetails, String url) throws IOException {
		double[] positions;
		HttpClient client = new DefaultHttpClient(createHttpParams());
		HttpPost post = new HttpPost(url);
		AppUtils.log("URLL ", url);
		BufferedReader reader = null;
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
					buildParams(birthDetails));
			post.setEntity(entity);
			HttpResponse response;
			response = client.execute(post);
			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			String result = sb.toString();
			AppUtils.log("URLL Result ", result);
			positions = parseCoordinates(result);
		} catch (Exception e) {
			Log.d("Error_DB", e.getMessage());
			// Precise rethrow lets this compile with only IOException declared, since that is the
			// only checked exception the try block can throw.
			throw e;
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (Exception e) {
					Log.d("Error_DB", e.getMessage());
				}
			// Shuts the client down on every path, after any rethrow too.
			client.getConnectionManager().shutdown();
		}
		return positions;
	}

	/**
	 * Public entry point; rethrows whatever fetchPositions throws, unchanged.
	 */
	public double[] getPlanetPositions(BirthDetails birthDetails, String serviceUrl) throws IOException {
		try {
			return fetchPositions(birthDetails, serviceUrl);
		} catch (Exception e) {
			throw e;
		}

	}
}
