package com.zalratec.MyKundliMatchMaking.model;

import java.io.Serializable;

/**
 * Holds input data for one person's chart, kept as strings. It is Serializable, so the
 * PlaceDetails field must stay serializable too, or writing this object throws
 * NotSerializableException.
 */
public class BirthDetails implements Serializable {
	private PlaceDetails place = new PlaceDetails();
	/**
	 * Stays -1 until setChartId stores an id.
	 */
	private int chartId = -1;
	private String userId = "not available";
	private String name = "", day = "", month = "", year = "";
	private String hour = "", minute = "";
	private String second = "00", placeName = "", dst = "0", lonDeg = "", lonMin = "";
	private String lonSec = "00", lonDir = "", latDeg = "", latMin = "";
	private String latSec = "00", latDir = "", timezoneOffset = "";
	// TimeZone label
	private String timezoneLabel = "";
	/**
	 * Ayanamsa and chartType hold numbers as text and chartName holds a word, so readers must
	 * parse or compare strings, not ints.
	 */
	private String sex = "", ayanamsa = "0", chartType = "0", chartName = "not specified";
	private String tags = "not specified";
	private boolean saved = false;
	private String onlineChartId = "";

	/**
	 * Field initialisers run before this body, so the values loadDefaults writes replace the empty
	 * defaults declared above.
	 */
	public BirthDetails() {
		loadDefaults();
	}

	/**
	 * Copies the values of a default place into this object.
	 */
	private void loadDefaults() {
		// This is a fresh PlaceDetails, not this.place, so these values always come from
		// PlaceDetails' own defaults, whatever place is set later.
		PlaceDetails place = new PlaceDetails();
		setPlaceName(place.getCity());
		setLonDeg(place.getLonDeg());
		setLonMin(place.getLonMin());
		setLonDir(place.getLonDir());
		setLatDeg(place.getLatDeg());
		setLatMin(place.getLatMin());
		setLatDir(place.getLatDir());
		// The float offset becomes text, e.g. 5.5f gives "5.5".
		setTimezoneOffset(String.valueOf(place.getTimezoneOffset()));
	}

	public String getTags() {
		return tags;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public void setChartId(int id) {
		this.chartId = id;
	}

	/**
	 * @param place
	 *            the place to set
	 */
	public void setPlace(PlaceDetails place) {
		// Keeps the caller's object itself, so later changes to it show through getPlace. A null
		// argument is stored as is.
		this.place = place;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param saved
	 *            the saved to set
	 */
	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	/**
	 * @return the day
	 */
	public String getDay() {
		return day;
	}

	/**
	 * @param day
	 *            the day to set
	 */
	public void setDay(String day) {
		this.day = day;
	}

	/**
	 * @return the month
	 */
	public String getMonth() {
		return month;
	}

	/**
	 * @param month
	 *            the month to set
	 */
	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * @return the year
	 */
	public String getYear() {
		return year;
	}

	/**
	 * @param year
	 *            the year to set
	 */
	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * @return the hour
	 */
	public String getHour() {
		return hour;
	}

	/**
	 * @param hour
	 *            the hour to set
	 */
	public void setHour(String hour) {
		this.hour = hour;
	}

	/**
	 * @return the minute
	 */
	public String getMinute() {
		return minute;
	}

	/**
	 * @param minute
	 *            the minute to set
	 */
	public void setMinute(String minute) {
		this.minute = minute;
	}

	/**
	 * @return the second
	 */
	public String getSecond() {
		return second;
	}

	/**
	 * @param second
	 *            the second to set
	 */
	public void setSecond(String second) {
		this.second = second;
	}

	/**
	 * @return the placeName
	 */
	public String getPlaceName() {
		return placeName;
	}

	/**
	 * @param placeName
	 *            the placeName to set
	 */
	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	/**
	 * @return the dst
	 */
	public String getDst() {
		return dst;
	}

	/**
	 * @param dst
	 *            the dst to set
	 */
	public void setDst(String dst) {
		this.dst = dst;
	}

	/**
	 * @return the lonDeg
	 */
	public String getLonDeg() {
		return lonDeg;
	}

	/**
	 * @param lonDeg
	 *            the lonDeg to set
	 */
	public void setLonDeg(String lonDeg) {
		this.lonDeg = lonDeg;
	}

	/**
	 * @return the lonMin
	 */
	public String getLonMin() {
		return lonMin;
	}

	/**
	 * @param lonMin
	 *            the lonMin to set
	 */
	public void setLonMin(String lonMin) {
		this.lonMin = lonMin;
	}

	/**
	 * @return the lonDir
	 */
	public String getLonDir() {
		return lonDir;
	}

	/**
	 * @param lonDir
	 *            the lonDir to set
	 */
	public void setLonDir(String lonDir) {
		this.lonDir = lonDir;
	}

	/**
	 * @return the latDeg
	 */
	public String getLatDeg() {
		return latDeg;
	}

	/**
	 * @param latDeg
	 *            the latDeg to set
	 */
	public void setLatDeg(String latDeg) {
		this.latDeg = latDeg;
	}

	/**
	 * @return the latMin
	 */
	public String getLatMin() {
		return latMin;
	}

	/**
	 * @param latMin
	 *            the latMin to set
	 */
	public void setLatMin(String latMin) {
		this.latMin = latMin;
	}

	/**
	 * @return the latDir
	 */
	public String getLatDir() {
		return latDir;
	}

	/**
	 * @param latDir
	 *            the latDir to set
	 */
	public void setLatDir(String latDir) {
		this.latDir = latDir;
	}

	/**
	 * @return the timezoneOffset
	 */
	public String getTimezoneOffset() {
		return timezoneOffset;
	}

	/**
	 * @param timezoneOffset
	 *            the timezoneOffset to set
	 */
	public void setTimezoneOffset(String timezoneOffset) {
		this.timezoneOffset = timezoneOffset;
	}

	/**
	 * Returns the stored reference, so callers edit this object's place directly.
	 */
	public PlaceDetails getPlace() {
		return place;
	}

	/**
	 * @param timezoneLabel
	 */
	public void setTimezoneLabel(String timezoneLabel) {
		this.timezoneLabel = timezoneLabel;
	}

	/**
	 * @return id
	 */
	public int getChartId() {
		return chartId;
	}

	/** @param userId*/
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**@return
	 * userId*/
	public String getUserId(){
		return this.userId;
	}

	//Ayanamsa
public void setAyanamsa(String ayanamsa){
	this.ayanamsa = ayanamsa;
}
	public String getAyanamsa(){
		return this.ayanamsa;
	}

//Sex
	public void setSex(String sex){
		this.sex = sex;
	}

	public String getSex(){
		return this.sex;
	}


//Chart type
	public void setChartType(String chartType){
		this.chartType = chartType;
	}

	public String getChartType(){
		return this.chartType;
	}

//Chart name
	public void setChartName(String chartName){
		this.chartName = chartName;
	}

	public String getChartName(){
		return this.chartName;
	}

//longitude seconds
	public void setLonSec(String lonSec) {
		this.lonSec = lonSec;
	}
	public String getLonSec()  {
		return this.lonSec;
	}

// latitude seconds
	public void setLatSec(String latSec) {
		this.latSec = latSec;
	}

	public String getLatSec()  {
		return this.latSec;
	}


	// Online chart id
	public void setOnlineChartId(String onlineChartId) {
		this.onlineChartId = onlineChartId;
	}

	public String getOnlineChartId()  {
		return this.onlineChartId;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}
