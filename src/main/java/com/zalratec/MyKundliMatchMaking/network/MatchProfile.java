/*
 * Holds the South Indian match that ChartStore.computePoruthams fills in place, exposed to screens
 * only through getters. The fields are package-private so ChartStore, in the same package, writes
 * them directly; nothing here computes. Until they are filled, every getter returns 0.
 */
package com.zalratec.MyKundliMatchMaking.network;

/**
 * South Indian match of two charts. Per person: nakshatra (0-26), pada (1-4), rashi (0-11) and
 * kuja dosham (0/1). Each porutham has the boy's value, the girl's value and its result (0 not
 * matching, 1 average, 2 good).
 */
public class MatchProfile {

	/**
	 * Set by getMatchResult; nakshatras and rashis are 0-based, pada is 1-based, and kuja is 1
	 * when Mars stands in a dosham house.
	 */
	int boyNakshatra, girlNakshatra, boyPada, girlPada, boyRashi, girlRashi, boyKuja, girlKuja;
	/**
	 * Half the sum of the ten results, 0 to 10 in steps of 0.5.
	 */
	double score;

	/** Porutham slots: boy value, girl value, result. */
	final int[] dina = new int[3], mahendra = new int[3], streeDeergham = new int[3], vedha = new int[3],
			rasi = new int[3], vasya = new int[3], gana = new int[3], yoni = new int[3], rajju = new int[3],
			rasyadhipati = new int[3];

	public int getBoyNakshatra() {
		return boyNakshatra;
	}

	public int getGirlNakshatra() {
		return girlNakshatra;
	}

	public int getBoyPada() {
		return boyPada;
	}

	public int getGirlPada() {
		return girlPada;
	}

	public int getBoyRashi() {
		return boyRashi;
	}

	public int getGirlRashi() {
		return girlRashi;
	}

	public int getBoyKuja() {
		return boyKuja;
	}

	public int getGirlKuja() {
		return girlKuja;
	}

	public double getScore() {
		return score;
	}

	/**
	 * The boy and girl values of dina, mahendra, stree deergham, vedha, gana, yoni and rajju are
	 * nakshatras 0-26.
	 */
	public int getDinaBoyValue() {
		return dina[0];
	}

	public int getDinaGirlValue() {
		return dina[1];
	}

	public int getDinaResult() {
		return dina[2];
	}

	public int getMahendraBoyValue() {
		return mahendra[0];
	}

	public int getMahendraGirlValue() {
		return mahendra[1];
	}

	public int getMahendraResult() {
		return mahendra[2];
	}

	public int getStreeDeerghamBoyValue() {
		return streeDeergham[0];
	}

	public int getStreeDeerghamGirlValue() {
		return streeDeergham[1];
	}

	public int getStreeDeerghamResult() {
		return streeDeergham[2];
	}

	public int getVedhaBoyValue() {
		return vedha[0];
	}

	public int getVedhaGirlValue() {
		return vedha[1];
	}

	public int getVedhaResult() {
		return vedha[2];
	}

	/**
	 * Rasi, vasya and rasyadhipati hold rashis 0-11 as their boy and girl values, not nakshatras.
	 */
	public int getRasiBoyValue() {
		return rasi[0];
	}

	public int getRasiGirlValue() {
		return rasi[1];
	}

	public int getRasiResult() {
		return rasi[2];
	}

	public int getVasyaBoyValue() {
		return vasya[0];
	}

	public int getVasyaGirlValue() {
		return vasya[1];
	}

	public int getVasyaResult() {
		return vasya[2];
	}

	/**
	 * Gana and yoni values are the nakshatras themselves, not the gana or yoni indexes that were
	 * compared.
	 */
	public int getGanaBoyValue() {
		return gana[0];
	}

	public int getGanaGirlValue() {
		return gana[1];
	}

	public int getGanaResult() {
		return gana[2];
	}

	public int getYoniBoyValue() {
		return yoni[0];
	}

	public int getYoniGirlValue() {
		return yoni[1];
	}

	public int getYoniResult() {
		return yoni[2];
	}

	public int getRajjuBoyValue() {
		return rajju[0];
	}

	public int getRajjuGirlValue() {
		return rajju[1];
	}

	public int getRajjuResult() {
		return rajju[2];
	}

	/**
	 * The rasyadhipati result is the lower of the two lords' ratings of each other, 0-2.
	 */
	public int getRasyadhipatiBoyValue() {
		return rasyadhipati[0];
	}

	public int getRasyadhipatiGirlValue() {
		return rasyadhipati[1];
	}

	public int getRasyadhipatiResult() {
		return rasyadhipati[2];
	}
}
