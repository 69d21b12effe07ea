package com.zalratec.MyKundliMatchMaking.model;

import java.io.Serializable;

/**
 * Java Bean class which contains details of one place used
 * in horoscope chart.
 */
public class PlaceDetails implements Serializable {

	/**
	 * The defaults describe one fixed place, so a new PlaceDetails is usable before any setter
	 * runs. BirthDetails relies on this when it loads its defaults.
	 */
	private int countryId = 90;
	private int timeZoneId = 32;
	int cityId = 1423;
	/**
	 * Hours from UTC as a float; 5.5 means five hours thirty minutes, matching the default
	 * timezone name.
	 */
	private float timezoneOffset = 5.5f;
	/**
	 * dst and the degree and minute fields are strings so that leading zeros survive; "078" as an int
	 * would become 78.
	 */
	private String dst = "0";
	private String country = "India";
	private String city = "Agra";
	private String latDeg = "027";
	private String latMin = "09";
	private String lonDeg = "078";
	private String lonMin = "00";
	private String latDir = "N";
	private String lonDir = "E";
	/**
	 * Timezone Name
	 */
	private String timezoneName = "GMT+5.5";

	public PlaceDetails() {
	}

	/**
	 * @return the countryId
	 */
	public int getCountryId() {
		return countryId;
	}

	/**
	 * @param timezoneOffset
	 *            the timezoneOffset to set
	 */
	public void setTimezoneOffset(float timezoneOffset) {
		this.timezoneOffset = timezoneOffset;
	}

	/**
	 * @param timeZoneId
	 *            the timeZoneId to set
	 */
	public void setTimeZoneId(int timeZoneId) {
		this.timeZoneId = timeZoneId;
	}

	/**
	 * 
	 * @param country
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @return the timeZoneId
	 */
	public int getTimeZoneId() {
		return timeZoneId;
	}

	/**
	 * @param countryId
	 *            the countryId to set
	 */
	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	/**
	 * 
	 * @param city
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the timezoneOffset
	 */
	public float getTimezoneOffset() {
		return timezoneOffset;
	}

	/**
	 * @param cityId
	 *            the cityId to set
	 */
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setLatDeg(String latDeg) {
		this.latDeg = latDeg;
	}

	/**
	 * @return the cityId
	 */
	public int getCityId() {
		return cityId;
	}

	public void setLatMin(String latMin) {
		this.latMin = latMin;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	public void setLonDeg(String lonDeg) {
		this.lonDeg = lonDeg;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	public void setLonMin(String lonMin) {
		this.lonMin = lonMin;
	}

	/**
	 * @return the latDeg
	 */
	public String getLatDeg() {
		return latDeg;
	}

	public void setLatDir(String latDir) {
		this.latDir = latDir;
	}

	/**
	 * @return the latMin
	 */
	public String getLatMin() {
		return latMin;
	}

	public void setLonDir(String lonDir) {
		this.lonDir = lonDir;
	}

	/**
	 * @return the lonDeg
	 */
	public String getLonDeg() {
		return lonDeg;
	}

	public void setTimezoneName(String timezoneName) {
		this.timezoneName = timezoneName;
	}

	/**
	 * @return the lonMin
	 */
	public String getLonMin() {
		return lonMin;
	}

	public void setDst(String dst) {
		this.dst = dst;
	}

	/**
	 * @return the latDir
	 */
	public String getLatDir() {
		return latDir;
	}

	/**
	 * @return the lonDir
	 */
	public String getLonDir() {
		return lonDir;
	}

	/**
	 * @return the timezoneName
	 */
	public String getTimezoneName() {
		return timezoneName;
	}

	/**
	 * @return the dst
	 */
	public String getDst() {
		return dst;
	}
}
