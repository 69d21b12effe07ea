package com.zalratec.MyKundliMatchMaking.model;

/**
 * This class maintains the text which is displayed on the report screen.
 */
public class MatchReportText {
	/**
	 * Every field starts null. Each setter stores its argument unchanged, with no null or empty
	 * check.
	 */
	private String title;

	private String boyName;

	private String girlName;

	private String boyRashi;

	private String girlRashi;

	private String boyNakshatra;

	private String girlNakshatra;

	/**
	 * There is one remark per koota, in the same order as the MatchPoints scores, followed by a
	 * total remark and a conclusion.
	 */
	private String varnaRemark;

	private String vashyaRemark;

	private String taraRemark;

	private String yoniRemark;

	private String maitriRemark;

	private String ganaRemark;

	private String bhakootRemark;

	private String nadiRemark;

	private String totalRemark;

	private String conclusion;

	/**
	 * Date, time and place are kept as ready-made text; nothing here parses or formats them.
	 */
	private String date;

	private String time;

	private String place;

	/**
	 * @param boyName
	 *            the boyName to set
	 */
	public void setTitle(String boyName) {
		this.boyName = boyName;
	}

	/**
	 * @param girlName
	 *            the girlName to set
	 */
	public void setGirlName(String girlName) {
		this.girlName = girlName;
	}

	/**
	 * @param boyRashi
	 *            the boyRashi to set
	 */
	public void setBoyRashi(String boyRashi) {
		this.boyRashi = boyRashi;
	}

	/**
	 * @param girlRashi
	 *            the girlRashi to set
	 */
	public void setGirlRashi(String girlRashi) {
		this.girlRashi = girlRashi;
	}

	/**
	 * @param boyNakshatra
	 *            the boyNakshatra to set
	 */
	public void setBoyNakshatra(String boyNakshatra) {
		this.boyNakshatra = boyNakshatra;
	}

	/**
	 * @param girlNakshatra
	 *            the girlNakshatra to set
	 */
	public void setGirlNakshatra(String girlNakshatra) {
		this.girlNakshatra = girlNakshatra;
	}

	/**
	 * @param varnaRemark
	 *            the varnaRemark to set
	 */
	public void setVarnaRemark(String varnaRemark) {
		this.varnaRemark = varnaRemark;
	}

	/**
	 * @param vashyaRemark
	 *            the vashyaRemark to set
	 */
	public void setVashyaRemark(String vashyaRemark) {
		this.vashyaRemark = vashyaRemark;
	}

	/**
	 * @param taraRemark
	 *            the taraRemark to set
	 */
	public void setTaraRemark(String taraRemark) {
		this.taraRemark = taraRemark;
	}

	/**
	 * @param yoniRemark
	 *            the yoniRemark to set
	 */
	public void setYoniRemark(String yoniRemark) {
		this.yoniRemark = yoniRemark;
	}

	/**
	 * @param maitriRemark
	 *            the maitriRemark to set
	 */
	public void setMaitriRemark(String maitriRemark) {
		this.maitriRemark = maitriRemark;
	}

	/**
	 * @param ganaRemark
	 *            the ganaRemark to set
	 */
	public void setGanaRemark(String ganaRemark) {
		this.ganaRemark = ganaRemark;
	}

	/**
	 * @param bhakootRemark
	 *            the bhakootRemark to set
	 */
	public void setBhakootRemark(String bhakootRemark) {
		this.bhakootRemark = bhakootRemark;
	}

	/**
	 * @param nadiRemark
	 *            the nadiRemark to set
	 */
	public void setNadiRemark(String nadiRemark) {
		this.nadiRemark = nadiRemark;
	}

	/**
	 * @param totalRemark
	 *            the totalRemark to set
	 */
	public void setTotalRemark(String totalRemark) {
		this.totalRemark = totalRemark;
	}

	/**
	 * @param conclusion
	 *            the conclusion to set
	 */
	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @param place
	 *            the place to set
	 */
	public void setPlace(String place) {
		this.place = place;
	}

	public void setTitle2(String title) {
		this.title = title;
		
	}

	/*
	 * MatchRequest.parseResponse stores the reply's tags in shifted fields; each getter below is
	 * named after the tag it returns.
	 */

	/** @return the text of the Varna tag */
	public String getVarna() {
		return title;
	}

	/** @return the text of the Vasya tag */
	public String getVasya() {
		return boyName;
	}

	/** @return the text of the Tara tag */
	public String getTara() {
		return girlName;
	}

	/** @return the text of the Yoni tag */
	public String getYoni() {
		return boyRashi;
	}

	/** @return the text of the Maitri tag */
	public String getMaitri() {
		return girlRashi;
	}

	/** @return the text of the Gana tag */
	public String getGana() {
		return boyNakshatra;
	}

	/** @return the text of the Bhakoot tag */
	public String getBhakoot() {
		return girlNakshatra;
	}

	/** @return the text of the Nadi tag */
	public String getNadi() {
		return varnaRemark;
	}

	/** @return the text of the BoyMangalDosha tag */
	public String getBoyMangalDosha() {
		return taraRemark;
	}

	/** @return the text of the GirlMangalDosha tag */
	public String getGirlMangalDosha() {
		return yoniRemark;
	}

	/** @return the text of the Conclusion tag */
	public String getConclusionText() {
		return maitriRemark;
	}

	/** @return the text of the Varna-Prediction tag */
	public String getVarnaPrediction() {
		return ganaRemark;
	}

	/** @return the text of the Vasya-Prediction tag */
	public String getVasyaPrediction() {
		return bhakootRemark;
	}

	/** @return the text of the Tara-Prediction tag */
	public String getTaraPrediction() {
		return nadiRemark;
	}

	/** @return the text of the Yoni-Prediction tag */
	public String getYoniPrediction() {
		return totalRemark;
	}

	/** @return the text of the Maitri-Prediction tag */
	public String getMaitriPrediction() {
		return conclusion;
	}

	/** @return the text of the Gana-Prediction tag */
	public String getGanaPrediction() {
		return date;
	}

	/** @return the text of the Bhakoot-Prediction tag */
	public String getBhakootPrediction() {
		return time;
	}

	/** @return the text of the Nadi-Prediction tag */
	public String getNadiPrediction() {
		return place;
	}
}
