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
	private int latDegree = 90;
	private int lonDegree = 32;
	int ayanamsa = 1423;
	/**
	 * Hours from UTC as a float; 5.5 means five hours thirty minutes, matching the default
	 * timezone name.
	 */
	private float timezoneOffset = 5.5f;
	/**
	 * dst, the codes and offsetMinutes are strings so that leading zeros survive; "078" as an int
	 * would become 78.
	 */
	private String dst = "0";
	private String country = "India";
	private String city = "Agra";
	private String phoneCode = "027";
	private String stateCode = "09";
	private String districtCode = "078";
	private String offsetMinutes = "00";
	private String latDir = "N";
	private String lonDir = "E";
	/**
	 * Timezone Name
	 */
	private String timezoneName = "GMT+5.5";

	public PlaceDetails() {
	}

	/**
	 * @return the latDegree
	 */
	public int getLatDegree() {
		return latDegree;
	}

	/**
	 * @param timezoneOffset
	 *            the timezoneOffset to set
	 */
	public void setTimezoneOffset(float timezoneOffset) {
		this.timezoneOffset = timezoneOffset;
	}

	/**
	 * @param lonDegree
	 *            the lonDegree to set
	 */
	public void setLatDegree(int lonDegree) {
		this.lonDegree = lonDegree;
	}

	/**
	 * 
	 * @param country
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @return the lonDegree
	 */
	public int getLonDegree() {
		return lonDegree;
	}

	/**
	 * @param latDegree
	 *            the latDegree to set
	 */
	public void setLonDegree(int latDegree) {
		this.latDegree = latDegree;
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
	 * @param ayanamsa
	 *            the ayanamsa to set
	 */
	public void setAyanamsa(int ayanamsa) {
		this.ayanamsa = ayanamsa;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	/**
	 * @return the ayanamsa
	 */
	public int getAyanamsa() {
		return ayanamsa;
	}

	public void setStateCode(String StateCode) {
		this.stateCode = StateCode;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	public void setDistrictCode(String DistrictCode) {
		this.districtCode = DistrictCode;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	public void setOffsetMinutes(String OffsetMinutes) {
		this.offsetMinutes = OffsetMinutes;
	}

	/**
	 * @return the phoneCode
	 */
	public String getPhoneCode() {
		return phoneCode;
	}

	public void setLatDir(String src) {
		this.latDir = src;
	}

	/**
	 * @return the stateCode
	 */
	public String getStateCode() {
		return stateCode;
	}

	public void setLonDir(String src) {
		this.lonDir = src;
	}

	/**
	 * @return the districtCode
	 */
	public String getDistrictCode() {
		return districtCode;
	}

	public void setTimezoneName(String src) {
		this.timezoneName = src;
	}

	/**
	 * @return the offsetMinutes
	 */
	public String getOffsetMinutes() {
		return offsetMinutes;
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
