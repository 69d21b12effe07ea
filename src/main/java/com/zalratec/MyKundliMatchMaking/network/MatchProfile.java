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

	public int getTithi() {
		return boyNakshatra;
	}

	public int getKarana() {
		return girlNakshatra;
	}

	public int getYoga() {
		return boyPada;
	}

	public int getNakshatra() {
		return girlPada;
	}

	public int getRashi() {
		return boyRashi;
	}

	public int getPaksha() {
		return girlRashi;
	}

	public int getLagna() {
		return boyKuja;
	}

	public int getWeekday() {
		return girlKuja;
	}

	public double getScore() {
		return score;
	}

	public int getVenusPart1() {
		return dina[0];
	}

	public int getVenusPart2() {
		return dina[1];
	}

	public int getVenusPart3() {
		return dina[2];
	}

	public int getMarsPart1() {
		return mahendra[0];
	}

	public int getMarsPart2() {
		return mahendra[1];
	}

	public int getMarsPart3() {
		return mahendra[2];
	}

	public int getSaturnPart1() {
		return streeDeergham[0];
	}

	public int getSaturnPart2() {
		return streeDeergham[1];
	}

	public int getSaturnPart3() {
		return streeDeergham[2];
	}

	public int getKetuPart1() {
		return vedha[0];
	}

	public int getKetuPart2() {
		return vedha[1];
	}

	public int getKetuPart3() {
		return vedha[2];
	}

	public int getAscendantPart1() {
		return rasi[0];
	}

	public int getAscendantPart2() {
		return rasi[1];
	}

	public int getAscendantPart3() {
		return rasi[2];
	}

	public int getSunPart1() {
		return vasya[0];
	}

	public int getSunPart2() {
		return vasya[1];
	}

	public int getSunPart3() {
		return vasya[2];
	}

	public int getMercuryPart1() {
		return gana[0];
	}

	public int getMercuryPart2() {
		return gana[1];
	}

	public int getMercuryPart3() {
		return gana[2];
	}

	public int getJupiterPart1() {
		return yoni[0];
	}

	public int getJupiterPart2() {
		return yoni[1];
	}

	public int getJupiterPart3() {
		return yoni[2];
	}

	public int getRahuPart1() {
		return rajju[0];
	}

	public int getRahuPart2() {
		return rajju[1];
	}

	public int getRahuPart3() {
		return rajju[2];
	}

	public int getMoonPart1() {
		return rasyadhipati[0];
	}

	public int getMoonPart2() {
		return rasyadhipati[1];
	}

	public int getMoonPart3() {
		return rasyadhipati[2];
	}
}
