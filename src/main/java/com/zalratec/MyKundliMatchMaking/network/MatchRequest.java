/*
 * Sends two people's birth details as one form-encoded HTTP POST to AppConstants.matchReportUrl,
 * then copies tagged fields from the text reply into the shared AppConstants.reportText.
 * fetchMatch calls postRequest, which puts a fresh MatchReportText in place, posts the list from
 * buildParams, reads the whole body and hands it to parseResponse. buildParams reads
 * AppConstants.boyPlaceSource and girlPlaceSource to choose where each person's place fields come
 * from. Failures reach the user as toasts through showToast and make fetchMatch return false.
 */
package com.zalratec.MyKundliMatchMaking.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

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

import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppConstants.StorageMode;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.model.MatchReportText;

public class MatchRequest {
	/**
	 * Person 1: its fields are sent with the suffix 1, and AppConstants.boyPlaceSource chooses its
	 * place source.
	 */
	private BirthDetails boy;
	/**
	 * Person 2: its fields are sent with the suffix 2, and AppConstants.girlPlaceSource chooses
	 * its place source.
	 */
	private BirthDetails girl;
	/**
	 * Used only to build toasts in showToast.
	 */
	private Context context;

	/**
	 * Leaves boy, girl and context null; only the three-argument constructor sets them.
	 */
	public MatchRequest() {
		super();
	}

	public MatchRequest(Context context, BirthDetails boy,
	                    BirthDetails girl) {
		super();
		this.boy = boy;
		this.girl = girl;
		this.context = context;
	}

	/**
	 * Copies each field as the text between the first opening tag and the first closing tag of
	 * that name, into the report that postRequest has just created. For a reply
	 * "<Varna>3</Varna>", the start is 0 + 7 = 7 and the end is 8, so Varna becomes "3". A missing
	 * closing tag gives an end of -1 and a StringIndexOutOfBoundsException, which stops the
	 * remaining fields and reaches fetchMatch; fields set before that point stay on the new
	 * report.
	 */
	private void parseResponse(String reply) {
		AppConstants.reportText.setVarna(reply.substring(reply
				.indexOf("<Varna>") + "<Varna>".length(), reply
				.indexOf("</Varna>")));
		AppConstants.reportText.setVasya(reply.substring(reply
				.indexOf("<Vasya>") + "<Vasya>".length(), reply
				.indexOf("</Vasya>")));
		AppConstants.reportText.setTara(reply.substring(reply
				.indexOf("<Tara>") + "<Tara>".length(), reply
				.indexOf("</Tara>")));
		AppConstants.reportText.setYoni(reply.substring(reply
				.indexOf("<Yoni>") + "<Yoni>".length(), reply
				.indexOf("</Yoni>")));
		AppConstants.reportText.setMaitri(reply.substring(reply
				.indexOf("<Maitri>") + "<Maitri>".length(), reply
				.indexOf("</Maitri>")));
		AppConstants.reportText.setGana(reply.substring(reply
				.indexOf("<Gana>") + "<Gana>".length(), reply
				.indexOf("</Gana>")));
		AppConstants.reportText.setBhakoot(reply.substring(reply
				.indexOf("<Bhakoot>") + "<Bhakoot>".length(), reply
				.indexOf("</Bhakoot>")));
		AppConstants.reportText.setNadi(reply.substring(reply
				.indexOf("<Nadi>") + "<Nadi>".length(), reply
				.indexOf("</Nadi>")));
		// TotalGuna is stored as the raw tag text; nothing here converts it to a number or checks
		// it.
		AppConstants.reportText.setTotalGuna(reply
				.substring(
						reply.indexOf("<TotalGuna>")
								+ "<TotalGuna>".length(), reply
								.indexOf("</TotalGuna>")));
		AppConstants.reportText.setBoyMangalDosha(reply.substring(reply
				.indexOf("<BoyMangalDosha>")
				+ "<BoyMangalDosha>".length(), reply
				.indexOf("</BoyMangalDosha>")));
		AppConstants.reportText.setGirlMangalDosha(reply.substring(reply
				.indexOf("<GirlMangalDosha>")
				+ "<GirlMangalDosha>".length(), reply
				.indexOf("</GirlMangalDosha>")));
		AppConstants.reportText.setConclusionText(reply.substring(reply
				.indexOf("<Conclusion>") + "<Conclusion>".length(), reply
				.indexOf("</Conclusion>")));
		// Prediction tags add -Prediction to the factor name but are otherwise read the same way.
		AppConstants.reportText
				.setVarnaPrediction(reply.substring(
						reply.indexOf("<Varna-Prediction>")
								+ "<Varna-Prediction>".length(), reply
								.indexOf("</Varna-Prediction>")));
		AppConstants.reportText
				.setVasyaPrediction(reply.substring(
						reply.indexOf("<Vasya-Prediction>")
								+ "<Vasya-Prediction>".length(), reply
								.indexOf("</Vasya-Prediction>")));
		AppConstants.reportText.setTaraPrediction(reply.substring(reply
				.indexOf("<Tara-Prediction>") + "<Tara-Prediction>".length(),
				reply.indexOf("</Tara-Prediction>")));
		AppConstants.reportText.setYoniPrediction(reply.substring(reply
				.indexOf("<Yoni-Prediction>") + "<Yoni-Prediction>".length(),
				reply.indexOf("</Yoni-Prediction>")));
		AppConstants.reportText.setMaitriPrediction(reply.substring(reply
				.indexOf("<Maitri-Prediction>") + "<Maitri-Prediction>".length(),
				reply.indexOf("</Maitri-Prediction>")));
		AppConstants.reportText.setGanaPrediction(reply.substring(reply
				.indexOf("<Gana-Prediction>") + "<Gana-Prediction>".length(),
				reply.indexOf("</Gana-Prediction>")));
		AppConstants.reportText
				.setBhakootPrediction(reply.substring(reply
						.indexOf("<Bhakoot-Prediction>")
						+ "<Bhakoot-Prediction>".length(), reply
						.indexOf("</Bhakoot-Prediction>")));
		AppConstants.reportText.setNadiPrediction(reply.substring(reply
				.indexOf("<Nadi-Prediction>") + "<Nadi-Prediction>".length(),
				reply.indexOf("</Nadi-Prediction>")));
	}

	/**
	 * Both the connect timeout and the socket read timeout are 45000 ms, so the request fails
	 * after 45 seconds without a connection or without data.
	 */
	private HttpParams createHttpParams() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 45000);
		HttpConnectionParams.setSoTimeout(httpParams, 45000);
		return httpParams;
	}

	/**
	 * Returns true when the body was read and parsed and the reader closed. Any exception from
	 * building, sending, reading or parsing goes up to fetchMatch after the finally block runs.
	 * False comes back only when the final close throws.
	 */
	private boolean postRequest() throws IOException {

		String reqUrl = AppConstants.matchReportUrl;
		AppUtils.log("URLL ", reqUrl);
		HttpClient client = new DefaultHttpClient(createHttpParams());
		HttpPost post = new HttpPost(reqUrl);
		StringBuffer sb;
		BufferedReader reader = null;
		String reply = "";
		boolean closed = true;
		try {
			// The report is replaced before sending, so after a failure AppConstants.reportText
			// holds an empty or partly filled report, not the previous one.
			AppConstants.reportText = new MatchReportText();
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
					buildParams());
			post.setEntity(entity);
			HttpResponse response;
			response = client.execute(post);
			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			sb = new StringBuffer("");
			String line = null;
			// readLine drops line terminators, so the joined reply has no line breaks, and tag
			// values that spanned lines come out run together.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			reply = sb.toString();
			reader.close();
			AppUtils.log("URLL Result ", reply);
			parseResponse(reply);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					// A failed close makes the request count as failed
					closed = false;
					// reply is still empty here if the read never completed.
					showToast("Error->" + reply);
				}
			}
			// Runs on every path, including exceptions, and releases the client's connections.
			client.getConnectionManager().shutdown();
		}
		return closed;
	}

	/**
	 * Builds eight common fields and then eight place fields for each person, 16 per person, which
	 * matches the capacity of 32. Place fields come from the chart itself for CUSTOME or GMAP,
	 * and from its Place for DATABASE. Any other mode sends no place fields for that person.
	 */
	private List<NameValuePair> buildParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>(32);
		// Any exception, such as a null Place in DATABASE mode, is caught and shown as a toast,
		// and the list built so far is still returned and posted.
		try {
			params.add(new BasicNameValuePair("name1", boy.getName()));
			params.add(new BasicNameValuePair("day1", boy.getDay()));
			params.add(new BasicNameValuePair("month1", boy.getMonth()));
			params.add(new BasicNameValuePair("year1", boy.getYear()));
			params.add(new BasicNameValuePair("hrs1", boy.getHour()));
			params.add(new BasicNameValuePair("min1", boy.getMinute()));
			params.add(new BasicNameValuePair("sec1", boy.getSecond()));
			params.add(new BasicNameValuePair("dst1", boy.getDst()));

			// boyPlaceSource selects the place source for person 1 only. Person 2 follows
			// girlPlaceSource.
			if (AppConstants.boyPlaceSource == StorageMode.CUSTOME
					|| AppConstants.boyPlaceSource == StorageMode.GMAP) {
				params.add(new BasicNameValuePair("place1", boy
						.getPlaceName()));
				params.add(new BasicNameValuePair("LongDeg1", boy
						.getLonDeg()));
				params.add(new BasicNameValuePair("LongMin1", boy
						.getLonMin()));
				params.add(new BasicNameValuePair("LongEW1", boy
						.getLonDir()));
				params.add(new BasicNameValuePair("LatDeg1", boy
						.getLatDeg()));
				params.add(new BasicNameValuePair("LatMin1", boy
						.getLatMin()));
				params.add(new BasicNameValuePair("LatNS1", boy
						.getLatDir()));
				params.add(new BasicNameValuePair("timeZone1", boy
						.getTimezoneOffset()));
			}
			// A separate if rather than an else; the source can equal only one mode, so at most
			// one of the two place blocks runs.
			if (AppConstants.boyPlaceSource == StorageMode.DATABASE) {
				params.add(new BasicNameValuePair("place1", boy
						.getPlace().getCity()));
				params.add(new BasicNameValuePair("LongDeg1", boy
						.getPlace().getLonDeg()));
				params.add(new BasicNameValuePair("LongMin1", boy
						.getPlace().getLonMin()));
				params.add(new BasicNameValuePair("LongEW1", boy
						.getPlace().getLonDir()));
				params.add(new BasicNameValuePair("LatDeg1", boy
						.getPlace().getLatDeg()));
				params.add(new BasicNameValuePair("LatMin1", boy
						.getPlace().getLatMin()));
				params.add(new BasicNameValuePair("LatNS1", boy
						.getPlace().getLatDir()));
				// The Place's offset goes through String.valueOf, while the chart's own
				// getTimezoneOffset value is passed directly.
				params.add(new BasicNameValuePair("timeZone1", String
						.valueOf(boy.getPlace().getTimezoneOffset())));
			}

			// Person 2's fields mirror person 1's in the same order, with the suffix 2.
			params.add(new BasicNameValuePair("name2", girl.getName()));
			params.add(new BasicNameValuePair("day2", girl.getDay()));
			params.add(new BasicNameValuePair("month2", girl.getMonth()));
			params.add(new BasicNameValuePair("year2", girl.getYear()));
			params.add(new BasicNameValuePair("hrs2", girl.getHour()));
			params.add(new BasicNameValuePair("min2", girl.getMinute()));
			params.add(new BasicNameValuePair("sec2", girl.getSecond()));
			params.add(new BasicNameValuePair("dst2", girl.getDst()));

			if (AppConstants.girlPlaceSource == StorageMode.CUSTOME
					|| AppConstants.girlPlaceSource == StorageMode.GMAP) {
				params.add(new BasicNameValuePair("place2", girl
						.getPlaceName()));
				params.add(new BasicNameValuePair("LongDeg2", girl
						.getLonDeg()));
				params.add(new BasicNameValuePair("LongMin2", girl
						.getLonMin()));
				params.add(new BasicNameValuePair("LongEW2", girl
						.getLonDir()));
				params.add(new BasicNameValuePair("LatDeg2", girl
						.getLatDeg()));
				params.add(new BasicNameValuePair("LatMin2", girl
						.getLatMin()));
				params.add(new BasicNameValuePair("LatNS2", girl
						.getLatDir()));
				params.add(new BasicNameValuePair("timeZone2", girl
						.getTimezoneOffset()));
			}
			if (AppConstants.girlPlaceSource == StorageMode.DATABASE) {
				params.add(new BasicNameValuePair("place2", girl
						.getPlace().getCity()));
				params.add(new BasicNameValuePair("LongDeg2", girl
						.getPlace().getLonDeg()));
				params.add(new BasicNameValuePair("LongMin2", girl
						.getPlace().getLonMin()));
				params.add(new BasicNameValuePair("LongEW2", girl
						.getPlace().getLonDir()));
				params.add(new BasicNameValuePair("LatDeg2", girl
						.getPlace().getLatDeg()));
				params.add(new BasicNameValuePair("LatMin2", girl
						.getPlace().getLatMin()));
				params.add(new BasicNameValuePair("LatNS2", girl
						.getPlace().getLatDir()));
				params.add(new BasicNameValuePair("timeZone2",
						String.valueOf(girl.getPlace().getTimezoneOffset())));
			}

			AppUtils.log("URLL Post ", params.toString());
		} catch (Exception e) {
			showToast("Name-value->" + e.getMessage());
		}

		return params;
	}

	/**
	 * Shows the message on the main thread, as the request itself runs on a worker thread.
	 */
	private void showToast(final String message) {
		// The message is captured as final so that the Runnable can show it later on the main
		// looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Returns postRequest's result, or false after showing the message as a toast when it throws.
	 * On true, AppConstants.reportText holds the fields parsed from this reply.
	 */
	public boolean fetchMatch() {
		boolean result = false;
		try {
			result = postRequest();
		} catch (Exception e) {
			showToast("Error->" + e.getMessage());
		}

		return result;
	}
}
