package com.zalratec.MyKundliMatchMaking.model;

/**
 * Panchang values are stored as plain ints, with one Placement per body. Unlike the other models
 * it is not Serializable. Every int starts at 0 and every Placement starts null, so a body's
 * getter returns null until its setter has run.
 */
public class MatchChart {
	private int tithi;
	private int karana;
	private int yoga;
	private int nakshatra;
	private int paksha;
	private int rashi;
	private int lagna;
	private int weekday;
	/**
	 * This field is public as well as behind getScore and setScore, so it can change without
	 * passing through the setter.
	 */
	public double score = 0.0;


	/**
	 * @return the score
	 */
	public double getScore() {
		return score;
	}


	/**
	 * @param score the score to set
	 */
	public void setScore(double score) {
		this.score = score;
	}


	/**
	 * Each body setter builds a new Placement. A reference taken from an earlier getter therefore
	 * keeps the old position.
	 */
	Placement ascendant, moon, sun, mars, mercury, jupiter, venus,
			saturn, rahu, ketu;

	/**
	 * @param tithi
	 *            the tithi to set
	 */
	public void setTithi(int tithi) {
		this.tithi = tithi;
	}


	/**
	 * Placement is an inner class, not a static one, so it can only be created through an
	 * enclosing MatchChart instance, as the setters below do. It has no setters, but its fields
	 * are package-private, so classes in this package can still write them.
	 */
	public class Placement {
		/**
		 * The constructor always replaces these 0 initialisers with its arguments.
		 */
		int house = 0;

		int sign = 0;

		int degree;


		/**
		 * Stores the three values unchecked; no range is enforced on house, sign or degree.
		 */
		public Placement(int house, int sign, int degree) {
			this.house = house;
			this.sign = sign;
			this.degree = degree;
		}


		public int getHouse() {
			return house;
		}


		public int getSign() {
			return sign;
		}


		public int getDegree() {
			return degree;
		}

	}


	/**
	 * Sets the ascendant.
	 *
	 * @param house
	 * @param sign
	 * @param degree
	 *            the new ascendant
	 */
	public void setAscendant(int house, int sign, int degree) {
		this.ascendant = new Placement(house, sign, degree);
	}


	/**
	 * @return the ascendant
	 */
	public Placement getAscendant() {
		return ascendant;
	}


	/**
	 * @param karana
	 *            the karana to set
	 */
	public void setKarana(int karana) {
		this.karana = karana;
	}


	/**
	 * Sets the moon.
	 *
	 * @param house
	 * @param sign
	 * @param degree
	 *            the new moon
	 */
	public void setMoon(int house, int sign, int degree) {
		this.moon = new Placement(house, sign, degree);
	}


	/**
	 * @return the moon
	 */
	public Placement getMoon() {
		return moon;
	}


	/**
	 * @param yoga
	 *            the yoga to set
	 */
	public void setYoga(int yoga) {
		this.yoga = yoga;
	}


	/**
	 * Sets the sun.
	 *
	 * @param house
	 * @param sign
	 * @param degree
	 *            the new sun
	 */
	public void setSun(int house, int sign, int degree) {
		this.sun = new Placement(house, sign, degree);
	}


	/**
	 * @return the sun
	 */
	public Placement getSun() {
		return sun;
	}


	/**
	 * @param nakshatra
	 *            the nakshatra to set
	 */
	public void setNakshatra(int nakshatra) {
		this.nakshatra = nakshatra;
	}


	/**
	 * Sets the mars.
	 *
	 * @param house
	 * @param sign
	 * @param degree
	 *            the new mars
	 */
	public void setMars(int house, int sign, int degree) {
		this.mars = new Placement(house, sign, degree);
	}


	/**
	 * @return the mars
	 */
	public Placement getMars() {
		return mars;
	}


	/**
	 * @param lagna
	 *            the lagna to set
	 */
	public void setLagna(int lagna) {
		this.lagna = lagna;
	}


	/**
	 * Sets the mercury.
	 *
	 * @param house
	 * @param sign
	 * @param degree
	 *            the new mercury
	 */
	public void setMercury(int house, int sign, int degree) {
		this.mercury = new Placement(house, sign, degree);
	}


	/**
	 * @return the mercury
	 */
	public Placement getMercury() {
		return mercury;
	}


	/**
	 * @param weekday
	 *            the weekday to set
	 */
	public void setWeekday(int weekday) {
		this.weekday = weekday;
	}


	/**
	 * Sets the jupiter.
	 *
	 * @param house
	 * @param sign
	 * @param degree
	 *            the new jupiter
	 */
	public void setJupiter(int house, int sign, int degree) {
		this.jupiter = new Placement(house, sign, degree);
	}


	/**
	 * @return the jupiter
	 */
	public Placement getJupiter() {
		return jupiter;
	}


	/**
	 * @param paksha
	 *            the paksha to set
	 */
	public void setPaksha(int paksha) {
		this.paksha = paksha;
	}


	/**
	 * Sets the venus.
	 *
	 * @param house
	 * @param sign
	 * @param degree
	 *            the new venus
	 */
	public void setVenus(int house, int sign, int degree) {
		this.venus = new Placement(house, sign, degree);
	}


	/**
	 * @return the venus
	 */
	public Placement getVenus() {
		return venus;
	}


	/**
	 * @param rashi
	 *            the rashi to set
	 */
	public void setRashi(int rashi) {
		this.rashi = rashi;
	}


	/**
	 * Sets the saturn.
	 *
	 * @param house
	 * @param sign
	 * @param degree
	 *            the new saturn
	 */
	public void setSaturn(int house, int sign, int degree) {
		this.saturn = new Placement(house, sign, degree);
	}


	/**
	 * @return the saturn
	 */
	public Placement getSaturn() {
		return saturn;
	}


	/**
	 * Sets the rahu.
	 *
	 * @param house
	 * @param sign
	 * @param degree
	 *            the new rahu
	 */
	public void setRahu(int house, int sign, int degree) {
		this.rahu = new Placement(house, sign, degree);
	}


	/**
	 * @return the rahu
	 */
	public Placement getRahu() {
		return rahu;
	}


	/**
	 * Sets the ketu.
	 *
	 * @param house
	 * @param sign
	 * @param degree
	 *            the new ketu
	 */
	public void setKetu(int house, int sign, int degree) {
		this.ketu = new Placement(house, sign, degree);
	}


	/**
	 * @return the ketu
	 */
	public Placement getKetu() {
		return ketu;
	}


	/**
	 * @return the tithi
	 */
	public int getTithi() {
		return tithi;
	}


	/**
	 * @return the karana
	 */
	public int getKarana() {
		return karana;
	}


	public int getYoga() {
		return yoga;
	}


	/**
	 * @return the nakshatra
	 */
	public int getNakshatra() {
		return nakshatra;
	}


	/**
	 * @return the lagna
	 */
	public int getLagna() {
		return lagna;
	}


	/**
	 * @return the weekday
	 */
	public int getWeekday() {
		return weekday;
	}


	/**
	 * @return the paksha
	 */
	public int getPaksha() {
		return paksha;
	}


	/**
	 * @return the rashi
	 */
	public int getRashi() {
		return rashi;
	}

}
