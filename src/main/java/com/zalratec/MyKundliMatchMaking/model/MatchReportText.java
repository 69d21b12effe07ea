package com.zalratec.MyKundliMatchMaking.model;

/**
 * This class maintains the text which is displayed on the report screen.
 */
public class MatchReportText {
	/**
	 * Every field starts null. Each setter stores its argument unchanged, with no null or empty
	 * check.
	 */
	private String varna;

	private String vasya;

	private String tara;

	private String yoni;

	private String maitri;

	private String gana;

	private String bhakoot;

	private String nadi;

	private String totalGuna;

	private String boyMangalDosha;

	private String girlMangalDosha;

	private String conclusionText;

	private String varnaPrediction;

	private String vasyaPrediction;

	private String taraPrediction;

	private String yoniPrediction;

	private String maitriPrediction;

	private String ganaPrediction;

	private String bhakootPrediction;

	private String nadiPrediction;

	/**
	 * @param vasya
	 *            the vasya to set
	 */
	public void setVasya(String vasya) {
		this.vasya = vasya;
	}

	/**
	 * @param tara
	 *            the tara to set
	 */
	public void setTara(String tara) {
		this.tara = tara;
	}

	/**
	 * @param yoni
	 *            the yoni to set
	 */
	public void setYoni(String yoni) {
		this.yoni = yoni;
	}

	/**
	 * @param maitri
	 *            the maitri to set
	 */
	public void setMaitri(String maitri) {
		this.maitri = maitri;
	}

	/**
	 * @param gana
	 *            the gana to set
	 */
	public void setGana(String gana) {
		this.gana = gana;
	}

	/**
	 * @param bhakoot
	 *            the bhakoot to set
	 */
	public void setBhakoot(String bhakoot) {
		this.bhakoot = bhakoot;
	}

	/**
	 * @param nadi
	 *            the nadi to set
	 */
	public void setNadi(String nadi) {
		this.nadi = nadi;
	}

	/**
	 * @param totalGuna
	 *            the totalGuna to set
	 */
	public void setTotalGuna(String totalGuna) {
		this.totalGuna = totalGuna;
	}

	/**
	 * @param boyMangalDosha
	 *            the boyMangalDosha to set
	 */
	public void setBoyMangalDosha(String boyMangalDosha) {
		this.boyMangalDosha = boyMangalDosha;
	}

	/**
	 * @param girlMangalDosha
	 *            the girlMangalDosha to set
	 */
	public void setGirlMangalDosha(String girlMangalDosha) {
		this.girlMangalDosha = girlMangalDosha;
	}

	/**
	 * @param conclusionText
	 *            the conclusionText to set
	 */
	public void setConclusionText(String conclusionText) {
		this.conclusionText = conclusionText;
	}

	/**
	 * @param varnaPrediction
	 *            the varnaPrediction to set
	 */
	public void setVarnaPrediction(String varnaPrediction) {
		this.varnaPrediction = varnaPrediction;
	}

	/**
	 * @param vasyaPrediction
	 *            the vasyaPrediction to set
	 */
	public void setVasyaPrediction(String vasyaPrediction) {
		this.vasyaPrediction = vasyaPrediction;
	}

	/**
	 * @param taraPrediction
	 *            the taraPrediction to set
	 */
	public void setTaraPrediction(String taraPrediction) {
		this.taraPrediction = taraPrediction;
	}

	/**
	 * @param yoniPrediction
	 *            the yoniPrediction to set
	 */
	public void setYoniPrediction(String yoniPrediction) {
		this.yoniPrediction = yoniPrediction;
	}

	/**
	 * @param maitriPrediction
	 *            the maitriPrediction to set
	 */
	public void setMaitriPrediction(String maitriPrediction) {
		this.maitriPrediction = maitriPrediction;
	}

	/**
	 * @param ganaPrediction
	 *            the ganaPrediction to set
	 */
	public void setGanaPrediction(String ganaPrediction) {
		this.ganaPrediction = ganaPrediction;
	}

	/**
	 * @param bhakootPrediction
	 *            the bhakootPrediction to set
	 */
	public void setBhakootPrediction(String bhakootPrediction) {
		this.bhakootPrediction = bhakootPrediction;
	}

	/**
	 * @param nadiPrediction
	 *            the nadiPrediction to set
	 */
	public void setNadiPrediction(String nadiPrediction) {
		this.nadiPrediction = nadiPrediction;
	}

	public void setVarna(String varna) {
		this.varna = varna;
		
	}

	/** @return the text of the Varna tag */
	public String getVarna() {
		return varna;
	}

	/** @return the text of the Vasya tag */
	public String getVasya() {
		return vasya;
	}

	/** @return the text of the Tara tag */
	public String getTara() {
		return tara;
	}

	/** @return the text of the Yoni tag */
	public String getYoni() {
		return yoni;
	}

	/** @return the text of the Maitri tag */
	public String getMaitri() {
		return maitri;
	}

	/** @return the text of the Gana tag */
	public String getGana() {
		return gana;
	}

	/** @return the text of the Bhakoot tag */
	public String getBhakoot() {
		return bhakoot;
	}

	/** @return the text of the Nadi tag */
	public String getNadi() {
		return nadi;
	}

	/** @return the text of the BoyMangalDosha tag */
	public String getBoyMangalDosha() {
		return boyMangalDosha;
	}

	/** @return the text of the GirlMangalDosha tag */
	public String getGirlMangalDosha() {
		return girlMangalDosha;
	}

	/** @return the text of the Conclusion tag */
	public String getConclusionText() {
		return conclusionText;
	}

	/** @return the text of the Varna-Prediction tag */
	public String getVarnaPrediction() {
		return varnaPrediction;
	}

	/** @return the text of the Vasya-Prediction tag */
	public String getVasyaPrediction() {
		return vasyaPrediction;
	}

	/** @return the text of the Tara-Prediction tag */
	public String getTaraPrediction() {
		return taraPrediction;
	}

	/** @return the text of the Yoni-Prediction tag */
	public String getYoniPrediction() {
		return yoniPrediction;
	}

	/** @return the text of the Maitri-Prediction tag */
	public String getMaitriPrediction() {
		return maitriPrediction;
	}

	/** @return the text of the Gana-Prediction tag */
	public String getGanaPrediction() {
		return ganaPrediction;
	}

	/** @return the text of the Bhakoot-Prediction tag */
	public String getBhakootPrediction() {
		return bhakootPrediction;
	}

	/** @return the text of the Nadi-Prediction tag */
	public String getNadiPrediction() {
		return nadiPrediction;
	}
}
