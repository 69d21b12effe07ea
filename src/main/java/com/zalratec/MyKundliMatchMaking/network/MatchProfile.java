package com.zalratec.MyKundliMatchMaking.network;

/**
 * South Indian match of two charts. Per person: nakshatra (0-26), pada (1-4), rashi (0-11) and
 * kuja dosham (0/1). Each porutham has the boy's value (Part1), the girl's value (Part2) and its
 * result (Part3: 0 not matching, 1 average, 2 good).
 */
public class MatchProfile {

	int boyNakshatra, girlNakshatra, boyPada, girlPada, boyRashi, girlRashi, boyKuja, girlKuja;
	double score;

	/** Porutham slots: Part1 boy value, Part2 girl value, Part3 result. */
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

	public int getDinaPart1() {
		return dina[0];
	}

	public int getDinaPart2() {
		return dina[1];
	}

	public int getDinaPart3() {
		return dina[2];
	}

	public int getMahendraPart1() {
		return mahendra[0];
	}

	public int getMahendraPart2() {
		return mahendra[1];
	}

	public int getMahendraPart3() {
		return mahendra[2];
	}

	public int getStreeDeerghamPart1() {
		return streeDeergham[0];
	}

	public int getStreeDeerghamPart2() {
		return streeDeergham[1];
	}

	public int getStreeDeerghamPart3() {
		return streeDeergham[2];
	}

	public int getVedhaPart1() {
		return vedha[0];
	}

	public int getVedhaPart2() {
		return vedha[1];
	}

	public int getVedhaPart3() {
		return vedha[2];
	}

	public int getRasiPart1() {
		return rasi[0];
	}

	public int getRasiPart2() {
		return rasi[1];
	}

	public int getRasiPart3() {
		return rasi[2];
	}

	public int getVasyaPart1() {
		return vasya[0];
	}

	public int getVasyaPart2() {
		return vasya[1];
	}

	public int getVasyaPart3() {
		return vasya[2];
	}

	public int getGanaPart1() {
		return gana[0];
	}

	public int getGanaPart2() {
		return gana[1];
	}

	public int getGanaPart3() {
		return gana[2];
	}

	public int getYoniPart1() {
		return yoni[0];
	}

	public int getYoniPart2() {
		return yoni[1];
	}

	public int getYoniPart3() {
		return yoni[2];
	}

	public int getRajjuPart1() {
		return rajju[0];
	}

	public int getRajjuPart2() {
		return rajju[1];
	}

	public int getRajjuPart3() {
		return rajju[2];
	}

	public int getRasyadhipatiPart1() {
		return rasyadhipati[0];
	}

	public int getRasyadhipatiPart2() {
		return rasyadhipati[1];
	}

	public int getRasyadhipatiPart3() {
		return rasyadhipati[2];
	}
}
