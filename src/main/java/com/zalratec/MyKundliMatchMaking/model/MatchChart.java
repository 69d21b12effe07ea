package com.zalratec.MyKundliMatchMaking.model;

/**
 * Both persons' nakshatra, pada, rashi and kuja dosham are stored as plain ints, with one
 * Placement per porutham. Unlike the other models it is not Serializable. Every int starts at 0
 * and every Placement starts null, so a porutham's getter returns null until its setter has run.
 */
public class MatchChart {
	private int boyNakshatra;
	private int girlNakshatra;
	private int boyPada;
	private int girlPada;
	private int girlRashi;
	private int boyRashi;
	private int boyKuja;
	private int girlKuja;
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
	 * Each porutham setter builds a new Placement. A reference taken from an earlier getter
	 * therefore keeps the old values.
	 */
	Placement rasi, rasyadhipati, vasya, mahendra, gana, yoni, dina,
			streeDeergham, rajju, vedha;

	/**
	 * @param boyNakshatra
	 *            the boyNakshatra to set
	 */
	public void setBoyNakshatra(int boyNakshatra) {
		this.boyNakshatra = boyNakshatra;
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
		int boyValue = 0;

		int girlValue = 0;

		int result;


		/**
		 * Stores the three values unchecked; no range is enforced on boyValue, girlValue or result.
		 */
		public Placement(int boyValue, int girlValue, int result) {
			this.boyValue = boyValue;
			this.girlValue = girlValue;
			this.result = result;
		}


		public int getBoyValue() {
			return boyValue;
		}


		public int getGirlValue() {
			return girlValue;
		}


		public int getResult() {
			return result;
		}

	}


	/**
	 * Sets the rasi.
	 *
	 * @param boyValue
	 * @param girlValue
	 * @param result
	 *            the new rasi
	 */
	public void setRasi(int boyValue, int girlValue, int result) {
		this.rasi = new Placement(boyValue, girlValue, result);
	}


	/**
	 * @return the rasi
	 */
	public Placement getRasi() {
		return rasi;
	}


	/**
	 * @param girlNakshatra
	 *            the girlNakshatra to set
	 */
	public void setGirlNakshatra(int girlNakshatra) {
		this.girlNakshatra = girlNakshatra;
	}


	/**
	 * Sets the rasyadhipati.
	 *
	 * @param boyValue
	 * @param girlValue
	 * @param result
	 *            the new rasyadhipati
	 */
	public void setRasyadhipati(int boyValue, int girlValue, int result) {
		this.rasyadhipati = new Placement(boyValue, girlValue, result);
	}


	/**
	 * @return the rasyadhipati
	 */
	public Placement getRasyadhipati() {
		return rasyadhipati;
	}


	/**
	 * @param boyPada
	 *            the boyPada to set
	 */
	public void setBoyPada(int boyPada) {
		this.boyPada = boyPada;
	}


	/**
	 * Sets the vasya.
	 *
	 * @param boyValue
	 * @param girlValue
	 * @param result
	 *            the new vasya
	 */
	public void setVasya(int boyValue, int girlValue, int result) {
		this.vasya = new Placement(boyValue, girlValue, result);
	}


	/**
	 * @return the vasya
	 */
	public Placement getVasya() {
		return vasya;
	}


	/**
	 * @param girlPada
	 *            the girlPada to set
	 */
	public void setGirlPada(int girlPada) {
		this.girlPada = girlPada;
	}


	/**
	 * Sets the mahendra.
	 *
	 * @param boyValue
	 * @param girlValue
	 * @param result
	 *            the new mahendra
	 */
	public void setMahendra(int boyValue, int girlValue, int result) {
		this.mahendra = new Placement(boyValue, girlValue, result);
	}


	/**
	 * @return the mahendra
	 */
	public Placement getMahendra() {
		return mahendra;
	}


	/**
	 * @param boyKuja
	 *            the boyKuja to set
	 */
	public void setBoyKuja(int boyKuja) {
		this.boyKuja = boyKuja;
	}


	/**
	 * Sets the gana.
	 *
	 * @param boyValue
	 * @param girlValue
	 * @param result
	 *            the new gana
	 */
	public void setGana(int boyValue, int girlValue, int result) {
		this.gana = new Placement(boyValue, girlValue, result);
	}


	/**
	 * @return the gana
	 */
	public Placement getGana() {
		return gana;
	}


	/**
	 * @param girlKuja
	 *            the girlKuja to set
	 */
	public void setGirlKuja(int girlKuja) {
		this.girlKuja = girlKuja;
	}


	/**
	 * Sets the yoni.
	 *
	 * @param boyValue
	 * @param girlValue
	 * @param result
	 *            the new yoni
	 */
	public void setYoni(int boyValue, int girlValue, int result) {
		this.yoni = new Placement(boyValue, girlValue, result);
	}


	/**
	 * @return the yoni
	 */
	public Placement getYoni() {
		return yoni;
	}


	/**
	 * @param girlRashi
	 *            the girlRashi to set
	 */
	public void setGirlRashi(int girlRashi) {
		this.girlRashi = girlRashi;
	}


	/**
	 * Sets the dina.
	 *
	 * @param boyValue
	 * @param girlValue
	 * @param result
	 *            the new dina
	 */
	public void setDina(int boyValue, int girlValue, int result) {
		this.dina = new Placement(boyValue, girlValue, result);
	}


	/**
	 * @return the dina
	 */
	public Placement getDina() {
		return dina;
	}


	/**
	 * @param boyRashi
	 *            the boyRashi to set
	 */
	public void setBoyRashi(int boyRashi) {
		this.boyRashi = boyRashi;
	}


	/**
	 * Sets the streeDeergham.
	 *
	 * @param boyValue
	 * @param girlValue
	 * @param result
	 *            the new streeDeergham
	 */
	public void setStreeDeergham(int boyValue, int girlValue, int result) {
		this.streeDeergham = new Placement(boyValue, girlValue, result);
	}


	/**
	 * @return the streeDeergham
	 */
	public Placement getStreeDeergham() {
		return streeDeergham;
	}


	/**
	 * Sets the rajju.
	 *
	 * @param boyValue
	 * @param girlValue
	 * @param result
	 *            the new rajju
	 */
	public void setRajju(int boyValue, int girlValue, int result) {
		this.rajju = new Placement(boyValue, girlValue, result);
	}


	/**
	 * @return the rajju
	 */
	public Placement getRajju() {
		return rajju;
	}


	/**
	 * Sets the vedha.
	 *
	 * @param boyValue
	 * @param girlValue
	 * @param result
	 *            the new vedha
	 */
	public void setVedha(int boyValue, int girlValue, int result) {
		this.vedha = new Placement(boyValue, girlValue, result);
	}


	/**
	 * @return the vedha
	 */
	public Placement getVedha() {
		return vedha;
	}


	/**
	 * @return the boyNakshatra
	 */
	public int getBoyNakshatra() {
		return boyNakshatra;
	}


	/**
	 * @return the girlNakshatra
	 */
	public int getGirlNakshatra() {
		return girlNakshatra;
	}


	public int getBoyPada() {
		return boyPada;
	}


	/**
	 * @return the girlPada
	 */
	public int getGirlPada() {
		return girlPada;
	}


	/**
	 * @return the boyKuja
	 */
	public int getBoyKuja() {
		return boyKuja;
	}


	/**
	 * @return the girlKuja
	 */
	public int getGirlKuja() {
		return girlKuja;
	}


	/**
	 * @return the girlRashi
	 */
	public int getGirlRashi() {
		return girlRashi;
	}


	/**
	 * @return the boyRashi
	 */
	public int getBoyRashi() {
		return boyRashi;
	}

}
