package com.zalratec.MyKundliMatchMaking.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.model.MatchPoints;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;
import com.zalratec.MyKundliMatchMaking.network.ChartStore;
import com.zalratec.MyKundliMatchMaking.network.MatchProfile;

/**
 * Thin facade over ChartStore. Every method builds a new ChartStore, so no store state is kept
 * between calls. Some methods wrap store failures in a plain Exception with a fixed message,
 * keeping the original as cause. The rest let store exceptions propagate unchanged.
 */
public class ChartOperations {

	private Context context = null;

	/**
	 * Leaves context null. Every method except verifyLogin passes this context to ChartStore.
	 */
	public ChartOperations() {

	}

	public ChartOperations(Context context) {
		this.context = context;
	}

	/*
	 * This function verifies the login
	 * 
	 * @param user name, password and device id
	 * 
	 * @return integer returned by the server check
	 * 
	 * @throws Exception - if login could not be verified
	 */
	public int verifyLogin(String userName, String password, String deviceKey)
			throws Exception {
		// The -1 default is never returned: either the store's result is assigned or the exception
		// is rethrown.
		int loginStatus = -1;
		try {
			// This is the only call that builds ChartStore without the context.
			loginStatus = new ChartStore().verifyLogin(userName, password, deviceKey);
		} catch (Exception ex) {
			Log.d("OnlineChartOperation", "Could not verify login from  server.");
			// Callers see only this fixed message; the store's exception is kept as the cause.
			throw new Exception("Could not verify login from  server.", ex);
		}
		return loginStatus;
	}

	/*
	 * This function saves a chart
	 * 
	 * @param chart the chart to save
	 * 
	 * @throws Exception - if chart could not be saved.
	 * 
	 * @return long returned by the store
	 */
	public long saveChart(BirthDetails chart) throws Exception {
		// As in verifyLogin, -1 never escapes; the value returned is whatever the store gave.
		long chartId = -1;
		try {
			chartId = new ChartStore(context).saveChart(chart);
		} catch (Exception ex) {
			Log.d("OnlineChartOperation", "Could not saved chart on server.");
			throw new Exception("Could not saved chart on server.", ex);
		}
		return chartId;
	}

	/*
	 * Returns an SQL database
	 * 
	 * @return SQLiteDatabase
	 */
	public SQLiteDatabase getDatabase() {
		// No try here, so store exceptions reach the caller unwrapped and unlogged, as in the
		// other unwrapped methods.
		return new ChartStore(context).getDatabase();
	}

	/*
	 * Returns the city with this tblCity id
	 * 
	 * @param int id of the city
	 * 
	 * @return the place details of the city
	 */
	public PlaceDetails getCity(int cityId) {
		return new ChartStore(context).getCity(cityId);
	}

	/*
	 * Returns the details of a match result
	 * 
	 * @param birth details of both partners
	 * 
	 * @return the match profile
	 */
	public MatchProfile getMatchResult(BirthDetails male, BirthDetails female) {
		return new ChartStore(context).getMatchResult(male, female);
	}

	/*
	 * Returns all time zones as {name, offset}; the query is not used
	 * 
	 * @param string search query
	 * 
	 * @return 2D array of strings
	 */
	public String[][] getAllTimeZones(String query) {
		return new ChartStore(context).getAllTimeZones(query);
	}

	/*
	 * Returns the countries whose name starts with the query, as {id, name}
	 * 
	 * @param string start of a country name
	 * 
	 * @return 2D array of strings
	 */
	public String[][] searchCountries(String query) {
		return new ChartStore(context).searchCountries(query);
	}

	/*
	 * Loads the chart details
	 * 
	 * @param string id of the chart saved on the phone
	 * 
	 * @return birth details
	 */
	public BirthDetails loadChart(String chartId) {
		return new ChartStore(context).loadChart(chartId);
	}

	/*
	 * Deletes the chart saved on the phone; true when it went without error
	 * 
	 * @param string id of the chart saved on the phone
	 * 
	 * @return boolean
	 */
	public boolean deleteLocalChart(String chartId) {
		return new ChartStore(context).deleteLocalChart(chartId);
	}

	/*
	 * Returns a list of charts
	 * 
	 * @param string chart name to search for
	 * 
	 * @throws Exception - if the chart list could not be read
	 * 
	 * @return is String[][] - represents the chart list
	 */
	public String[][] fetchChartList(String chartName) throws Exception {
		// Returns null only if the store itself returned null.
		String[][] chartList = null;
		try {
			chartList = new ChartStore(context).fetchChartList(chartName);
		} catch (Exception ex) {
			Log.d("OnlineChartOperation", "Could not get chart list from  server.");
			throw new Exception("Could not get chart list from  server.", ex);
		}
		return chartList;
	}

	/*
	 * Returns the specified chart details
	 * 
	 * @param string id of the online chart
	 * 
	 * @throws Exception - if the chart could not be read
	 * 
	 * @return return is the birth details
	 */
	public BirthDetails fetchChartDetail(String chartId) throws Exception {
		BirthDetails chartDetails = null;
		try {
			chartDetails = new ChartStore(context).fetchChartDetail(chartId);
		} catch (Exception ex) {
			Log.d("OnlineChartOperation", "Could not get chart detail from  server.");
			throw new Exception("Could not get chart detail from  server.", ex);
		}
		return chartDetails;
	}

	/*
	 * Returns the compatibility result
	 * 
	 * @param birth details of both partners
	 * 
	 * @return the match points
	 */
	public MatchPoints getCompatibility(BirthDetails male, BirthDetails female) {
		return new ChartStore(context).getCompatibility(male, female);
	}

	/*
	 * Returns the time zone with this tblTimeZone id
	 * 
	 * @param time zone id
	 * 
	 * @return name and offset of the time zone
	 */
	public PlaceDetails getTimeZone(int timeZoneId) {
		return new ChartStore(context).getTimeZone(timeZoneId);
	}

	/*
	 * This function deletes an online chart
	 * 
	 * @param string id of the online chart
	 * 
	 * @throws Exception - if chart could not be deleted.
	 */
	public int deleteOnlineChart(String chartId) throws Exception {
		try {
			// Returns the store's int unchanged; no value is treated as a failure here.
			return new ChartStore(context).deleteOnlineChart(chartId);
		} catch (Exception ex) {
			Log.d("OnlineChartOperation", "Could not delete chart on server.");
			throw new Exception("Could not delete chart on server.", ex);
		}
	}

	/*
	 * Returns the offset of a country's main time zone
	 * 
	 * @param string country id
	 * 
	 * @return the offset as text, e.g. "5.5"
	 */
	public String getCountryTimeZone(String countryId) {
		return new ChartStore(context).getCountryTimeZone(countryId);
	}

	/*
	 * Returns 2D array of cities that match the search query
	 * 
	 * @param string, i.e. the query for search
	 * 
	 * @return 2D array of string
	 */
	public String[][] searchCity(String query) throws Exception {
		try {
			return new ChartStore(context).searchCity(query);
		} catch (Exception ex) {
			// Logged under a different tag. Any failure from the store, not only a missing city,
			// is reported as "City not found".
			Log.d("Database-operations", "City  not found");
			throw new Exception("City  not found", ex);
		}
	}
}
