package com.zalratec.MyKundliMatchMaking.model;

import java.io.Serializable;

/**
 * One result per koota, as a numeric score and its display text, plus both nakshatras and a
 * remark. It is Serializable, so every field added here must be serializable too.
 */
public class MatchPoints implements Serializable {
	/**
	 * Scores start at 0.0, so a koota that is never set counts as zero in getTotalPoints. The text
	 * fields stay null until set, while the nakshatra and remark strings start empty.
	 */
	double varna = 0.0;
	String varnaText;
	double vashya = 0.0;
	String vashyaText;
	double tara = 0.0;
	String taraText;
	double yoni = 0.0;
	String yoniText;
	double maitri = 0.0;
	String maitriText;
	double gana = 0.0;
	String ganaText;
	double bhakoot = 0.0;
	String bhakootText;
	double nadi = 0.0;
	String nadiText;
	String boyNakshatra = "";
	String girlNakshatra = "";
	String remarks = "";
	/**
	 * Mangal dosha level of each person as integer text, an index of R.array.mangalDoshLevel.
	 */
	String boyMangalDosh = "0";
	String girlMangalDosh = "0";

	/**
	 * @return the varna
	 */
	public double getVarna() {
		return varna;
	}

	/**
	 * @param varna
	 *            the varna to set
	 */
	public void setVarna(double varna) {
		this.varna = varna;
	}

	/**
	 * @param varnaText
	 *            the varnaText to set
	 */
	public void setVarnaText(String varnaText) {
		this.varnaText = varnaText;
	}

	/**
	 * @return the vasya
	 */
	public double getVashya() {
		return vashya;
	}

	/**
	 * @param vashya
	 *            the vasya to set
	 */
	public void setVashya(double vashya) {
		this.vashya = vashya;
	}

	/**
	 * @param vashyaText
	 *            the vasyaText to set
	 */
	public void setVashyaText(String vashyaText) {
		this.vashyaText = vashyaText;
	}

	/**
	 * @return the tara
	 */
	public double getTara() {
		return tara;
	}

	/**
	 * @param tara
	 *            the tara to set
	 */
	public void setTara(double tara) {
		this.tara = tara;
	}

	/**
	 * @param taraText
	 *            the taraText to set
	 */
	public void setTaraText(String taraText) {
		this.taraText = taraText;
	}

	/**
	 * @return the yoni
	 */
	public double getYoni() {
		return yoni;
	}

	/**
	 * @param yoni
	 *            the yoni to set
	 */
	public void setYoni(double yoni) {
		this.yoni = yoni;
	}

	/**
	 * @param yoniText
	 *            the yoniText to set
	 */
	public void setYoniText(String yoniText) {
		this.yoniText = yoniText;
	}

	/**
	 * @return the maitri
	 */
	public double getMaitri() {
		return maitri;
	}

	/**
	 * @param maitri
	 *            the maitri to set
	 */
	public void setMaitri(double maitri) {
		this.maitri = maitri;
	}

	/**
	 * @param maitriText
	 *            the maitriText to set
	 */
	public void setMaitriText(String maitriText) {
		this.maitriText = maitriText;
	}

	/**
	 * @return the gana
	 */
	public double getGana() {
		return gana;
	}

	/**
	 * @param gana
	 *            the gana to set
	 */
	public void setGana(double gana) {
		this.gana = gana;
	}

	/**
	 * @param ganaText
	 *            the ganaText to set
	 */
	public void setGanaText(String ganaText) {
		this.ganaText = ganaText;
	}

	/**
	 * @return the bhakoot
	 */
	public double getBhakoot() {
		return bhakoot;
	}

	/**
	 * @param bhakoot
	 *            the bhakoot to set
	 */
	public void setBhakoot(double bhakoot) {
		this.bhakoot = bhakoot;
	}

	/**
	 * @param bhakootText
	 *            the bhakootText to set
	 */
	public void setBhakootText(String bhakootText) {
		this.bhakootText = bhakootText;
	}

	/**
	 * @return the nadi
	 */
	public double getNadi() {
		return nadi;
	}

	/**
	 * @param nadi
	 *            the nadi to set
	 */
	public void setNadi(double nadi) {
		this.nadi = nadi;
	}

	/**
	 * @param nadiText
	 *            the nadiText to set
	 */
	public void setNadiText(String nadiText) {
		this.nadiText = nadiText;
	}

	/**
	 * Plain sum of the eight koota scores, with nothing scaled or capped. For example, 1 + 2 + 3 +
	 * 4 + 5 + 6 + 7 + 8 gives 36.0. A single score set to NaN makes the total NaN.
	 */
	public double getTotalPoints() {
		return (double) (this.varna + this.vashya + this.tara + this.yoni + this.maitri
				+ this.gana + this.bhakoot + this.nadi);
	}

	/**
	 * @param boyNakshatra
	 *            the boyNakshatra to set
	 */
	public void setBoyNakshatra(String boyNakshatra) {
		this.boyNakshatra = boyNakshatra;
	}

	/**
	 * @return the varnaText
	 */
	public String getVarnaText() {
		return varnaText;
	}

	/**
	 * @param girlNakshatra
	 *            the girlNakshatra to set
	 */
	public void setGirlNakshatra(String girlNakshatra) {
		this.girlNakshatra = girlNakshatra;
	}

	/**
	 * @return the vasyaText
	 */
	public String getVashyaText() {
		return vashyaText;
	}

	/**
	 * @param remarks
	 *            the remarks to set
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * @return the taraText
	 */
	public String getTaraText() {
		return taraText;
	}

	/**
	 * @return the yoniText
	 */
	public String getYoniText() {
		return yoniText;
	}

	/**
	 * @return the maitriText
	 */
	public String getMaitriText() {
		return maitriText;
	}

	/**
	 * @return the ganaText
	 */
	public String getGanaText() {
		return ganaText;
	}

	/**
	 * @return the bhakootText
	 */
	public String getBhakootText() {
		return bhakootText;
	}

	/**
	 * @return the nadiText
	 */
	public String getNadiText() {
		return nadiText;
	}

	/**
	 * @return the boyNakshatra
	 */
	public String getBoyNakshatra() {
		return boyNakshatra;
	}

	/**
	 * @return the girlNakshatra
	 */
	public String getGirlNakshatra() {
		return girlNakshatra;
	}

	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return remarks;
	}

	public String getBoyMangalDosh() {
		return boyMangalDosh;
	}

	public void setBoyMangalDosh(String boyMangalDosh) {
		this.boyMangalDosh = boyMangalDosh;
	}

	public String getGirlMangalDosh() {
		return girlMangalDosh;
	}

	public void setGirlMangalDosh(String girlMangalDosh) {
		this.girlMangalDosh = girlMangalDosh;
	}
}
