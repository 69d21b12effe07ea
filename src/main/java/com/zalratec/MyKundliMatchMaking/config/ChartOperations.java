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
	public int verifyLogin(String user_name, String pwd, String device_Id)
			throws Exception {
		// The -1 default is never returned: either the store's result is assigned or the exception
		// is rethrown.
		int loginId = -1;
		try {
			// This is the only call that builds ChartStore without the context.
			loginId = new ChartStore().verifyLogin(user_name, pwd, device_Id);
		} catch (Exception ex) {
			Log.d("OnlineChartOperation", "Could not verify login from  server.");
			// Callers see only this fixed message; the store's exception is kept as the cause.
			throw new Exception("Could not verify login from  server.", ex);
		}
		return loginId;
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
			ChartStore onlineChartOperation = new ChartStore(context);
			chartId = onlineChartOperation.saveChart(chart);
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
		ChartStore onlineChartOperation = new ChartStore(context);
		return onlineChartOperation.getDatabase();
	}

	/*
	 * Returns a chart summary
	 * 
	 * @param int chart to load the summary for
	 * 
	 * @return the place details of the summary
	 */
	public PlaceDetails getChartSummary(int chartId) {
		ChartStore onlineChartOperation = new ChartStore(context);
		return onlineChartOperation.getCity(chartId);
	}

	/*
	 * Returns the details of a match result
	 * 
	 * @param birth details of both partners
	 * 
	 * @return the match profile
	 */
	public MatchProfile getMatchResult(BirthDetails male, BirthDetails female) {
		ChartStore onlineChartOperation = new ChartStore(context);
		return onlineChartOperation.getMatchResult(male, female);
	}

	/*
	 * Find charts
	 * 
	 * @param string search query
	 * 
	 * @return 2D array of strings
	 */
	public String[][] findCharts(String query) {
		ChartStore onlineChartOperation = new ChartStore(context);
		return onlineChartOperation.getAllTimeZones(query);
	}

	/*
	 * Returns a 2D array of strings for the given city
	 * 
	 * @param string city
	 * 
	 * @return 2D array of strings
	 */
	public String[][] findChartsByCity(String city) {
		ChartStore onlineChartOperation = new ChartStore(context);
		return onlineChartOperation.searchCountries(city);
	}

	/*
	 * Loads the chart details
	 * 
	 * @param string chart name
	 * 
	 * @return birth details
	 */
	public BirthDetails loadChart(String chartName) {
		ChartStore onlineChartOperation = new ChartStore(context);
		return onlineChartOperation.loadChart(chartName);
	}

	/*
	 * Returns true if the chart exists, else false
	 * 
	 * @param login name
	 * 
	 * @return boolean
	 */
	public boolean chartExists(String loginName) {
		ChartStore onlineChartOperation = new ChartStore(context);
		return onlineChartOperation.deleteLocalChart(loginName);
	}

	/*
	 * Returns a list of charts
	 * 
	 * @param string login Id
	 * 
	 * @throws Exception - if the chart list could not be read
	 * 
	 * @return is String[][] - represents the chart list
	 */
	public String[][] fetchChartList(String loginID) throws Exception {
		// Returns null only if the store itself returned null.
		String[][] chartList = null;
		try {
			ChartStore onlineChartOperation = new ChartStore(context);
			chartList = onlineChartOperation.fetchChartList(loginID);
		} catch (Exception ex) {
			Log.d("OnlineChartOperation", "Could not get chart list from  server.");
			throw new Exception("Could not get chart list from  server.", ex);
		}
		return chartList;
	}

	/*
	 * Returns the specified chart details
	 * 
	 * @param string login ID
	 * 
	 * @throws Exception - if the chart could not be read
	 * 
	 * @return return is the birth details
	 */
	public BirthDetails fetchChartDetail(String loginID) throws Exception {
		BirthDetails chartDetails = null;
		try {
			ChartStore onlineChartOperation = new ChartStore(context);
			chartDetails = onlineChartOperation.fetchChartDetail(loginID);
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
		ChartStore onlineChartOperation = new ChartStore(context);
		return onlineChartOperation.getCompatibility(male, female);
	}

	/*
	 * Returns a chart with given chart id
	 * 
	 * @param chart id
	 * 
	 * @return details of the chart
	 */
	public PlaceDetails getChartById(int chartId) {
		ChartStore onlineChartOperation = new ChartStore(context);
		return onlineChartOperation.getTimeZone(chartId);
	}

	/*
	 * This function deletes a chart
	 * 
	 * @param string login id
	 * 
	 * @throws Exception - if chart could not be deleted.
	 */
	public int deleteChart(String loginID) throws Exception {
		try {
			ChartStore onlineChartOperation = new ChartStore(context);
			// Returns the store's int unchanged; no value is treated as a failure here.
			return onlineChartOperation.deleteOnlineChart(loginID);
		} catch (Exception ex) {
			Log.d("OnlineChartOperation", "Could not delete chart on server.");
			throw new Exception("Could not delete chart on server.", ex);
		}
	}

	/*
	 * Export a chart
	 * 
	 * @param string search query
	 * 
	 * @return string for the chart
	 */
	public String exportChart(String searchQueryString) {
		ChartStore onlineChartOperation = new ChartStore(context);
		return onlineChartOperation.getCountryTimeZone(searchQueryString);
	}

	/*
	 * Returns 2D array of cities that match the search query
	 * 
	 * @param string, i.e. the query for search
	 * 
	 * @return 2D array of string
	 */
	public String[][] searchCity(String searchQueryString) throws Exception {
		try {
			ChartStore onlineChartOperation = new ChartStore(context);
			return onlineChartOperation.searchCity(searchQueryString);
		} catch (Exception ex) {
			// Logged under a different tag. Any failure from the store, not only a missing city,
			// is reported as "City not found".
			Log.d("Database-operations", "City  not found");
			throw new Exception("City  not found", ex);
		}
	}
}
