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
	private String status = "not available";
	private String name = "", gender = "", date = "", time = "";
	private String city = "", country = "";
	private String latDeg = "00", latMin = "", lonDeg = "0", lonMin = "", lonDir = "";
	private String tzDeg = "00", latitude = "", longitude = "", timezone = "";
	private String tzMin = "00", utcOffset = "", utcSign = "";
	// TimeZone label
	private String timezoneLabel = "";
	/**
	 * Tithi and karana hold numbers as text and yoga holds a word, so readers must parse or
	 * compare strings, not ints.
	 */
	private String nakshatra = "", tithi = "0", karana = "0", yoga = "not specified";
	private String gotra = "not specified";
	private boolean saved = false;
	private String chartUrl = "";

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
		setLatMin(place.getCity());
		setLonMin(place.getDistrictCode());
		setLonDir(place.getOffsetMinutes());
		setLatitude(place.getLonDir());
		setLongitude(place.getPhoneCode());
		setTimezone(place.getStateCode());
		setUtcOffset(place.getLatDir());
		// The float offset becomes text, e.g. 5.5f gives "5.5".
		setUtcSign(String.valueOf(place.getTimezoneOffset()));
	}

	public String getGotra() {
		return gotra;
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
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @param country
	 *            the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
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
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the timezone
	 */
	public String getTimezone() {
		return timezone;
	}

	/**
	 * @param timezone
	 *            the timezone to set
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/**
	 * @return the utcOffset
	 */
	public String getUtcOffset() {
		return utcOffset;
	}

	/**
	 * @param utcOffset
	 *            the utcOffset to set
	 */
	public void setUtcOffset(String utcOffset) {
		this.utcOffset = utcOffset;
	}

	/**
	 * @return the utcSign
	 */
	public String getUtcSign() {
		return utcSign;
	}

	/**
	 * @param utcSign
	 *            the utcSign to set
	 */
	public void setUtcSign(String utcSign) {
		this.utcSign = utcSign;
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

	/** @param status*/
	public void setStatus(String status) {
		this.status = status;
	}

	/**@return
	 * status*/
	public String getStatus(){
		return this.status;
	}

	//Tithi
public void setTithi(String tithi){
	this.tithi = tithi;
}
	public String getTithi(){
		return this.tithi;
	}

//Nakshatra
	public void setNakshatra(String nakshatra){
		this.nakshatra = nakshatra;
	}

	public String getNakshatra(){
		return this.nakshatra;
	}


//Karana
	public void setKarana(String karana){
		this.karana = karana;
	}

	public String getKarana(){
		return this.karana;
	}

//Yoga
	public void setYoga(String yoga){
		this.yoga = yoga;
	}

	public String getYoga(){
		return this.yoga;
	}

//timezone deg
	public void setTzDeg(String tzDeg) {
		this.tzDeg = tzDeg;
	}
	public String getTzDeg()  {
		return this.tzDeg;
	}

// timezone minutes
	public void setTzMin(String tzMin) {
		this.tzMin = tzMin;
	}

	public String getTzMin()  {
		return this.tzMin;
	}


	// Chart Url
	public void setChartUrl(String chartUrl) {
		this.chartUrl = chartUrl;
	}

	public String getChartUrl()  {
		return this.chartUrl;
	}

	public void setGotra(String gotra) {
		this.gotra = gotra;
	}
}
