/*
 * Shows the device's current coordinates and their time-zone offset, and returns them to the
 * caller as a place. onResume starts location updates: the last known fix first, then live GPS
 * fixes. onPause, Cancel and Set Place stop them. Each fix goes through updateCoordinates, which
 * stores degrees, minutes and hemispheres and starts a TimeZoneTask. parseTimeZone then fills the
 * fields and shows the Set Place button, and setPlace returns the values through returnResult. The
 * static fetchTimeZone and readRawOffset are also called from GMapSearchCity.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GPSPlaceDetails extends BaseActivity {

	/**
	 * Obtained in onCreate and used by startLocationUpdates and stopLocationUpdates.
	 */
	private LocationManager locationManager;
	private int launchType = -1;
	TextView latView, lngView, timeZoneView, cityView;
	boolean resolved = false;
	double latitude = 0, longitude = 0;

	/**
	 * Unsigned text filled by updateCoordinates and read by parseTimeZone and returnResult; null
	 * until the first fix.
	 */
	String latDegrees, latMinutes, lngDegrees, lngMinutes;
	/**
	 * Set only by parseTimeZone; returnResult parses it with Float.valueOf, which needs numeric
	 * text.
	 */
	private String timezoneOffset = "";
	/**
	 * Shown in cityView and returned as the place's city name.
	 */
	private String locationLabel = "Current Location (G.P.S.)";
	Button setPlaceButton;
	Button cancelButton;
	LinearLayout adLayout;

	// ===============================Start Location Update
	String latHemisphere = "N";
	String lngHemisphere = "E";

	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			handleLocation(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
			// Opens the system location settings screen when the provider is turned off.
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivity(intent);
		}

		@Override
		public void onProviderEnabled(String provider) {
			// Registers again, which also re-reads the last known fix.
			startLocationUpdates();
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

	};

	private void handleLocation(Location loc) {

		// A null location is ignored and the previous values stay.
		if (loc != null) {
			longitude = loc.getLongitude();
			latitude = loc.getLatitude();
			updateCoordinates(latitude, longitude);
		}
	}

	/**
	 * Fetches the time zone response off the main thread. onPreExecute resets state; a failed
	 * fetch only says so in the time zone field.
	 */
	class TimeZoneTask extends AsyncTask<String, Void, Void> {
		double latitude = 0, longitude = 0;
		boolean success = true;
		String timeZoneXml = "";

		public TimeZoneTask(double lat, double lon) {
			this.latitude = lat;
			this.longitude = lon;
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// The whole response body is kept as text for parseTimeZone, which runs on the
				// main thread.
				timeZoneXml = fetchTimeZone(latitude, longitude);
			} catch (Exception e) {
				success = false;
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			onTimeZoneReceived(result);
		}

		protected void onTimeZoneReceived(Void result) {
			if (success) {
				parseTimeZone(timeZoneXml);
			} else {
				timeZoneView.setText(R.string.time_zone_not_read);
			}
		}

		protected void onPreExecute() {
			success = true;
			timeZoneXml = "";
		}

	}

	/**
	 * The standard offset: the text between the first <rawOffset> and </rawOffset>. If either tag
	 * is missing, substring throws.
	 */
	static String readRawOffset(String xml) {
		return xml.substring(xml.indexOf("<rawOffset>") + "<rawOffset>".length(), xml.indexOf("</rawOffset>"));
	}

	/**
	 * Shows the offset that readRawOffset finds. If it throws, the time zone field says so, and the
	 * other values and the button state stay as they were.
	 */
	private void parseTimeZone(String xml) {

		try {
			timezoneOffset = readRawOffset(xml);
			// Degrees and minutes are joined with a dot, so 33 degrees 52 minutes shows as "33.52
			// S", not as decimal degrees.
			String latText = latDegrees + "." + latMinutes + " " + latHemisphere;
			String lngText = lngDegrees + "." + lngMinutes + " " + lngHemisphere;

			cityView.setText(locationLabel);
			latView.setText(latText);
			lngView.setText(lngText);
			// The service's value carries its own minus sign, so only other offsets get a "+":
			// "5.5" shows as GMT+5.5 and "-3.0" as GMT-3.0.
			if (timezoneOffset.indexOf("-") > -1)
				timeZoneView.setText("GMT" + timezoneOffset);
			else
				timeZoneView.setText("GMT+" + timezoneOffset);
			// The button is made visible only here, after an offset was read, since returnResult
			// needs timezoneOffset to be numeric.
			setPlaceButton.setVisibility(View.VISIBLE);
			setVisible(true);
		} catch (Exception e) {
			timeZoneView.setText(R.string.time_zone_not_read);
		}
	}

	String addressLabel = "Address";
	String latitudeLabel = "Latitude";
	String longitudeLabel = "Longitude";
	String timeZoneLabel = "Time Zone";
	float offsetHours = -1;

	/**
	 * Splits the coordinates into degrees and minutes, then starts a time zone fetch. (int)
	 * truncates toward zero, so -33.87 gives degrees -33 and minutes -52, both kept unsigned
	 * ("33", "52"); the sign sets the hemisphere. Always returns true. Every call, including each GPS
	 * fix, issues a new request.
	 */
	private boolean updateCoordinates(double newLat, double newLon) {

		int latDeg = (int) newLat;
		try {
			latDegrees = String.valueOf(Math.abs(latDeg));
		} catch (Exception e) {
			return true;
		}
		int minutes = (int) ((newLat - latDeg) * 60);

		if (minutes < 0)
			minutes *= -1;
		int lonDeg;
		try {
			latMinutes = String.valueOf(minutes);
			latHemisphere = newLat < 0 ? "S" : "N";

			lonDeg = (int) newLon;
			lngDegrees = String.valueOf(Math.abs(lonDeg));
		} catch (Exception e) {
			return true;
		}
		minutes = (int) ((newLon - lonDeg) * 60);
		if (minutes < 0)
			minutes *= -1;
		try {
			lngMinutes = String.valueOf(minutes);
			lngHemisphere = newLon < 0 ? "W" : "E";
			// Each call starts its own task, and results are applied as they finish, so the last
			// response to arrive sets the shown values.
			new TimeZoneTask(newLat, newLon).execute();
		} catch (Exception e) {
		}
		return true;
	}

	private void applyTypeface() {
		latView.setTypeface(AppConstants.boldTypeface);
		lngView.setTypeface(AppConstants.boldTypeface);
		timeZoneView.setTypeface(AppConstants.boldTypeface);
		cityView.setTypeface(AppConstants.boldTypeface);
	}

	/**
	 * GT must be in the Intent's extras; it picks which chart side returnResult fills.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			AppUtils.initAppState(getBaseContext());
		setContentView(R.layout.layplacedetails);
		adLayout = (LinearLayout) findViewById(R.id.advLayout);
		setTitle(R.string.app_name);
		launchType = getIntent().getExtras().getInt("GT");
		cityView = (TextView) findViewById(R.id.txvCityValue);
		latView = (TextView) findViewById(R.id.txvLatValue);
		lngView = (TextView) findViewById(R.id.txvLongValue);
		timeZoneView = (TextView) findViewById(R.id.txvTimeZoneValue);
		setPlaceButton = (Button) findViewById(R.id.setPlaceButton);
		cancelButton = (Button) findViewById(R.id.setPlaceCancel);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		applyTypeface();
		
		

		if (adView == null) {
			loadAd();
		}

	}

	@Override
	protected void onStart() {
		// Updates are registered in onResume and removed in onPause, so a screen paused and
		// resumed without stopping gets them again.
		super.onStart();
	}

	@Override
	protected void onPause() {
		// Updates are removed first, so no fix is handled while the screen is paused.
		stopLocationUpdates();
		super.onPause();
		try {
			adLayout.removeAllViews();
		} catch (Exception e) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		startLocationUpdates();

		try {
			adLayout.removeAllViews();
		} catch (Exception e) {

		}
		if (adView != null) {
			adLayout.addView(adView);
		}

	}

	private void stopLocationUpdates() {

		try {
			locationManager.removeUpdates(locationListener);
		} catch (Exception e) {
		}

	}

	private void startLocationUpdates() {
		// Coarse accuracy only picks the provider whose last known fix is read; live updates below
		// always come from GPS.
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		// true limits the choice to enabled providers; with none, the method returns before any
		// listener is registered.
		String bestProvider = locationManager.getBestProvider(criteria, true);
		if (bestProvider == null) {
			AppUtils.log("Location_Application", "No location provider found!");
			return;
		}
		// last location
		final Location lastLoc = locationManager.getLastKnownLocation(bestProvider);
		if (lastLoc != null) {
			longitude = lastLoc.getLongitude();
			latitude = lastLoc.getLatitude();
			updateCoordinates(latitude, longitude);
		}

		// last location end
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	}

	// =============================end
	public void goToCancel(View v) {
		// Finishing without setResult returns RESULT_CANCELED to the caller.
		stopLocationUpdates();
		finish();
	}

	public void setPlace(View v) {
		stopLocationUpdates();
		returnResult();
	}

	/**
	 * Unlike GMapSearchCity, this result carries no RC extra and uses the timezone name "GMT". For
	 * a launchType matching neither chart type, the empty Bundle from the first line is returned.
	 */
	private void returnResult() {
		Bundle extras = new Bundle();
		PlaceDetails placeDetail = new PlaceDetails();
		if (launchType == AppConstants.boyChartType) {
			AppConstants.boyPlaceSource = AppConstants.StorageMode.GMAP;
			placeDetail.setDst("0");
			placeDetail.setCity(locationLabel);
			placeDetail.setLatDeg(latDegrees);
			placeDetail.setLatMin(latMinutes);
			placeDetail.setLatDir(latHemisphere);
			placeDetail.setLonDeg(lngDegrees);
			placeDetail.setLonMin(lngMinutes);
			placeDetail.setLonDir(lngHemisphere);
			// Float.valueOf turns e.g. "-3.0" into -3.0f; non-numeric text throws out of this
			// method before any result is set.
			placeDetail.setTimezoneOffset(Float.valueOf(timezoneOffset));
			placeDetail.setTimezoneName("GMT");
			extras = AppUtils.toBundle(placeDetail);
		}
		if (launchType == AppConstants.girlChartType) {
			AppConstants.girlPlaceSource = AppConstants.StorageMode.GMAP;
			placeDetail.setDst("0");
			placeDetail.setCity(locationLabel);
			placeDetail.setLatDeg(latDegrees);
			placeDetail.setLatMin(latMinutes);
			placeDetail.setLatDir(latHemisphere);
			placeDetail.setLonDeg(lngDegrees);
			placeDetail.setLonMin(lngMinutes);
			placeDetail.setLonDir(lngHemisphere);
			placeDetail.setTimezoneOffset(Float.valueOf(timezoneOffset));
			placeDetail.setTimezoneName("GMT");
			extras = AppUtils.toBundle(placeDetail);
		}

		Intent returnIntent = new Intent();
		returnIntent.putExtras(extras);
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	/**
	 * Sends a GET to timeZoneUrl with lat, lng and username query parameters and returns the whole
	 * body, with lines joined without separators. Network and URI errors propagate to the caller,
	 * and the finally block still closes the reader.
	 */
	public static String fetchTimeZone(double latitude, double longitude) throws Exception {
		String url = AppConstants.timeZoneUrl + "?lat=" + String.valueOf(latitude) + "&lng=" + String.valueOf(longitude) + "&username=YOUR_GEONAMES_USERNAME";
		BufferedReader reader = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet();
			request.setURI(new URI(url));
			HttpResponse response = httpClient.execute(request);
			reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer body = new StringBuffer("");
			String line = "";
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			reader.close();

			return body.toString();

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
