/*
 * Gives the screens one object for chart work: local lookups and saves go to a fresh ChartDao per
 * call, and online ones go to a fresh HoroscopeMatchService. Only the context is kept between
 * calls, so calls can be made in any order. The South Indian match fetches lagna, moon and Mars
 * longitudes for each person, turns the moon into nakshatra, pada and rashi, and scores ten
 * poruthams with the fixed tables below. The North Indian match copies the eight koota points and
 * texts from the portal's report and adds both nakshatras.
 */
package com.zalratec.MyKundliMatchMaking.network;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.model.MatchPoints;
import com.zalratec.MyKundliMatchMaking.model.MatchReportText;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;

import java.io.IOException;

/**
 * One entry point for the charts: the local database (ChartDao, DatabaseHelper), the online
 * portal (HoroscopeMatchService) and both matches. Calls block, so run them off the main thread.
 */
public class ChartStore {

	/**
	 * Null when the no-argument constructor is used; verifyLogin and getMatchResult never read it,
	 * and every other call passes it on.
	 */
	private Context context;

	/** Houses of Mars, counted from the lagna, that give kuja dosham. */
	private static final int[] kujaHouses = {1, 2, 4, 7, 8, 12};

	/** Lord of each rashi, as an index of AppConstants.planetNames. */
	private static final int[] rashiLord = {2, 5, 3, 1, 0, 3, 5, 2, 4, 6, 6, 4};

	/** How each planet regards each other one (planetNames order): 2 friend, 1 neutral, 0 enemy. */
	private static final int[][] planetRelation = {
			{2, 2, 2, 1, 2, 0, 0},
			{2, 2, 1, 2, 1, 1, 1},
			{2, 2, 2, 0, 2, 1, 1},
			{2, 0, 1, 2, 1, 2, 1},
			{2, 2, 2, 0, 2, 0, 1},
			{0, 0, 1, 2, 1, 2, 2},
			{0, 0, 0, 2, 1, 2, 2}};

	/** The rashis under the influence (vasya) of each rashi. */
	private static final int[][] vasyaRashis = {{4, 7}, {3, 6}, {5}, {7, 8}, {6}, {2, 11}, {5, 9}, {3}, {11}, {0, 10},
			{0}, {9}};

	/** Nakshatra pairs that obstruct each other (vedha). */
	private static final int[][] vedhaPairs = {{0, 17}, {1, 16}, {2, 15}, {3, 14}, {5, 21}, {6, 20}, {7, 19}, {8, 18},
			{9, 26}, {10, 25}, {11, 24}, {12, 23}, {4, 13}, {13, 22}, {4, 22}};

	/** The yoni animals that are enemies (AppConstants.animalNames indexes). */
	private static final int[][] enemyYonis = {{0, 5}, {10, 9}, {1, 13}, {2, 8}, {7, 6}, {3, 4}, {14, 12}};

	public ChartStore() {
	}

	public ChartStore(Context context) {
		this.context = context;
	}

	/**
	 * Builds its service without the context, unlike the other online calls.
	 */
	public int verifyLogin(String userName, String password, String deviceKey) throws Exception {
		return new HoroscopeMatchService().login(userName, password, deviceKey);
	}

	public long saveChart(BirthDetails chart) throws Exception {
		return new HoroscopeMatchService(context).submitChart(chart);
	}

	/**
	 * Each call builds a new DatabaseHelper around the stored context.
	 */
	public SQLiteDatabase getDatabase() {
		return new DatabaseHelper(context).getWritableDatabase();
	}

	/** The city with this tblCity id. */
	public PlaceDetails getCity(int cityId) {
		return new ChartDao(context).getCity(cityId);
	}

	/** The time zone with this tblTimeZone id. */
	public PlaceDetails getTimeZone(int timeZoneId) {
		return new ChartDao(context).getTimeZone(timeZoneId);
	}

	/** All time zones as {name, offset}. */
	public String[][] getAllTimeZones(String query) {
		return new ChartDao(context).getAllTimeZones(query);
	}

	/** Countries whose name starts with the query, as {id, name}. */
	public String[][] searchCountries(String query) {
		return new ChartDao(context).searchCountries(query);
	}

	/** The offset of a country's main time zone. */
	public String getCountryTimeZone(String countryId) {
		return new ChartDao(context).getCountryTimeZone(countryId);
	}

	public String[][] searchCity(String query) throws Exception {
		return new ChartDao(context).searchCity(query);
	}

	public BirthDetails loadChart(String chartId) {
		return new ChartDao(context).getChart(chartId);
	}

	/** Deletes the chart saved on the phone; true when it went without error. */
	public boolean deleteLocalChart(String chartId) {
		return new ChartDao(context).deleteChart(chartId);
	}

	public boolean saveCharts(BirthDetails boy, BirthDetails girl) {
		return new ChartDao(context).saveCharts(boy, girl);
	}

	public String[][] searchCharts(String name, String sex) {
		return new ChartDao(context).searchChartsByName(name, sex);
	}

	public String[][] fetchChartList(String query) throws Exception {
		return new HoroscopeMatchService(context).getChartNames(query);
	}

	public BirthDetails fetchChartDetail(String chartId) throws Exception {
		return new HoroscopeMatchService(context).fetchChart(chartId);
	}

	/** Deletes an online chart; returns the portal's message code (1 = deleted). */
	public int deleteOnlineChart(String chartId) throws Exception {
		return new HoroscopeMatchService(context).deleteChart(chartId);
	}

	/** The North Indian (Ashtakoota) match from the portal's match report. */
	public MatchPoints getCompatibility(BirthDetails boy, BirthDetails girl) {
		// fetchMatch only reports success as a boolean; a failure becomes an unchecked exception,
		// so callers never get partly filled points.
		if (!new MatchRequest(context, boy, girl).fetchMatch()) {
			throw new RuntimeException("The match report could not be read.");
		}
		// The points come from the static AppConstants.reportText, which is read right after the
		// successful fetch rather than from the request object.
		MatchReportText report = AppConstants.reportText;
		MatchPoints points = new MatchPoints();
		// Each koota value arrives as text; a value parseDouble cannot read makes it throw and
		// ends the call.
		points.setVarna(Double.parseDouble(report.getVarna()));
		points.setVashya(Double.parseDouble(report.getVasya()));
		points.setTara(Double.parseDouble(report.getTara()));
		points.setYoni(Double.parseDouble(report.getYoni()));
		points.setMaitri(Double.parseDouble(report.getMaitri()));
		points.setGana(Double.parseDouble(report.getGana()));
		points.setBhakoot(Double.parseDouble(report.getBhakoot()));
		points.setNadi(Double.parseDouble(report.getNadi()));
		// Only the Mangal dosha texts are trimmed; the remarks and predictions are copied as they
		// come.
		points.setBoyMangalDosh(report.getBoyMangalDosha().trim());
		points.setGirlMangalDosh(report.getGirlMangalDosha().trim());
		points.setRemarks(report.getConclusionText());
		points.setVarnaText(report.getVarnaPrediction());
		points.setVashyaText(report.getVasyaPrediction());
		points.setTaraText(report.getTaraPrediction());
		points.setYoniText(report.getYoniPrediction());
		points.setMaitriText(report.getMaitriPrediction());
		points.setGanaText(report.getGanaPrediction());
		points.setBhakootText(report.getBhakootPrediction());
		points.setNadiText(report.getNadiPrediction());
		// Each positions call is another planet-position fetch, so this method makes two more
		// network calls after the report; index 1 is the moon.
		points.setBoyNakshatra(AppConstants.nakshatraNames[nakshatra(positions(boy)[1])]);
		points.setGirlNakshatra(AppConstants.nakshatraNames[nakshatra(positions(girl)[1])]);
		return points;
	}

	/** The South Indian match: ten poruthams from both persons' moon, lagna and Mars. */
	public MatchProfile getMatchResult(BirthDetails boy, BirthDetails girl) {
		// One fetch per chart; each result is {lagna, moon, mars}.
		double[] boyPositions = positions(boy);
		double[] girlPositions = positions(girl);
		MatchProfile profile = new MatchProfile();
		profile.boyNakshatra = nakshatra(boyPositions[1]);
		profile.girlNakshatra = nakshatra(girlPositions[1]);
		// A nakshatra spans 360/27 = 13.33 degrees and a pada a quarter of that, 3.33 degrees, so
		// the remainder inside the nakshatra divided by the pada width gives 0-3, plus 1. For a
		// moon at 95 degrees: nakshatra 7, remainder 1.67, pada 1, rashi 3.
		profile.boyPada = (int) ((boyPositions[1] % (360 / 27.0)) / (360 / 108.0)) + 1;
		profile.girlPada = (int) ((girlPositions[1] % (360 / 27.0)) / (360 / 108.0)) + 1;
		// Each rashi is 30 degrees, so 0-359.99 degrees map to 0-11.
		profile.boyRashi = (int) (boyPositions[1] / 30);
		profile.girlRashi = (int) (girlPositions[1] / 30);
		profile.boyKuja = kujaDosham(boyPositions);
		profile.girlKuja = kujaDosham(girlPositions);
		// Runs last, since it reads only the nakshatra and rashi fields set above.
		computePoruthams(profile);
		return profile;
	}

	/** Fills the ten poruthams and the score (out of 10) from the nakshatras and rashis. */
	static void computePoruthams(MatchProfile p) {
		// Expects nakshatras 0-26 and rashis 0-11; a rashi outside that range overruns vasyaRashis
		// and rashiLord.
		int boyNak = p.boyNakshatra, girlNak = p.girlNakshatra, boyRashi = p.boyRashi, girlRashi = p.girlRashi;
		// Counted from the girl's star to the boy's, and from the girl's rashi to the boy's.
		int count = (boyNak - girlNak + 27) % 27 + 1;
		// Both counts start at 1 for the same star or rashi. For boy nakshatra 3 and girl 25,
		// count is (3 - 25 + 27) % 27 + 1 = 6, so dina gets 2 (6 % 9 % 2 is 0), mahendra 0 (6 % 3
		// is 0) and stree deergham 0 (below 7). Vedha is 2 unless the two stars are a listed pair
		// in either order.
		int rashiCount = (boyRashi - girlRashi + 12) % 12 + 1;

		set(p.dina, boyNak, girlNak, count % 9 % 2 == 0 ? 2 : 0);
		set(p.mahendra, boyNak, girlNak, count % 3 == 1 && count > 1 ? 2 : 0);
		set(p.streeDeergham, boyNak, girlNak, count > 13 ? 2 : count >= 7 ? 1 : 0);
		set(p.vedha, boyNak, girlNak, isPair(vedhaPairs, boyNak, girlNak) ? 0 : 2);

		// Gana is 2 when both indexes match, 1 when they differ and neither is 2, and 0 when they
		// differ and one is 2. The slot keeps the nakshatras, not the gana indexes.
		int boyGana = AppUtils.getGanaIndex(boyNak), girlGana = AppUtils.getGanaIndex(girlNak);
		set(p.gana, boyNak, girlNak, boyGana == girlGana ? 2 : boyGana != 2 && girlGana != 2 ? 1 : 0);
		// Yoni is 2 for the same animal, 0 for a pair in enemyYonis in either order, else 1.
		// Rajju, set next, is 0 when both rajju indexes are equal and 2 otherwise.
		int boyYoni = AppUtils.getYoniIndex(boyNak), girlYoni = AppUtils.getYoniIndex(girlNak);
		set(p.yoni, boyNak, girlNak, boyYoni == girlYoni ? 2 : isPair(enemyYonis, boyYoni, girlYoni) ? 0 : 1);
		set(p.rajju, boyNak, girlNak, AppUtils.getRajjuIndex(boyNak) == AppUtils.getRajjuIndex(girlNak) ? 0 : 2);

		set(p.rasi, boyRashi, girlRashi, rashiCount == 1 || rashiCount > 6 ? 2 : rashiCount == 2 || rashiCount == 6 ? 0 : 1);
		set(p.vasya, boyRashi, girlRashi,
				boyRashi == girlRashi || contains(vasyaRashis[boyRashi], girlRashi)
						|| contains(vasyaRashis[girlRashi], boyRashi) ? 2 : 0);
		// Above, rasi gives 2 for counts 1 and 7-12, 0 for 2 and 6, and 1 for 3-5; boy rashi 1
		// with girl rashi 10 counts 4 and gets 1. Vasya gives 2 for the same rashi or either one
		// listed under the other. The lord rating takes the weaker of the two planets' views of
		// each other, so one enemy view makes it 0.
		int boyLord = rashiLord[boyRashi], girlLord = rashiLord[girlRashi];
		set(p.rasyadhipati, boyRashi, girlRashi,
				Math.min(planetRelation[boyLord][girlLord], planetRelation[girlLord][boyLord]));

		int total = 0;
		// Lists each of the ten slots once; a slot left out here adds nothing to the score.
		for (int[] porutham : new int[][]{p.dina, p.mahendra, p.streeDeergham, p.vedha, p.gana, p.yoni, p.rajju,
				p.rasi, p.vasya, p.rasyadhipati}) {
			total += porutham[2];
		}
		// Ten results of 0-2 sum to 0-20, halved to a 0-10 score in steps of 0.5; a total of 13
		// gives 6.5.
		p.score = total / 2.0;
	}

	/**
	 * Writes in place; the slot arrays are final in MatchProfile, so they are filled, never
	 * replaced.
	 */
	private static void set(int[] porutham, int boyValue, int girlValue, int result) {
		porutham[0] = boyValue;
		porutham[1] = girlValue;
		porutham[2] = result;
	}

	private static boolean contains(int[] values, int value) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Order does not matter: {0, 17} matches a = 17, b = 0 as well.
	 */
	private static boolean isPair(int[][] pairs, int a, int b) {
		for (int[] pair : pairs) {
			if ((pair[0] == a && pair[1] == b) || (pair[0] == b && pair[1] == a)) {
				return true;
			}
		}
		return false;
	}

	private static int nakshatra(double moon) {
		// Truncating division by 13.33 degrees maps a longitude below 360 to 0-26.
		return (int) (moon / (360 / 27.0));
	}

	/** 1 when Mars stands in house 1, 2, 4, 7, 8 or 12 from the lagna, else 0. */
	private static int kujaDosham(double[] positions) {
		// Adding 360 before the modulo keeps the distance positive when Mars is behind the lagna.
		// Lagna 10 and Mars 200 give 190 / 30 = 6, house 7, so 1; lagna 300 and Mars 20 give house
		// 3, so 0.
		int marsHouse = (int) (((positions[2] - positions[0] + 360) % 360) / 30) + 1;
		return contains(kujaHouses, marsHouse) ? 1 : 0;
	}

	/** {lagna, moon, mars} sidereal longitudes of a chart. */
	private static double[] positions(BirthDetails chart) {
		try {
			// Every call builds a new fetcher and reads freeKundliXmlUrl at that moment, so a
			// changed URL takes effect on the next call.
			return new PlanetPositionFetcher().getPlanetPositions(chart, AppConstants.freeKundliXmlUrl);
		} catch (IOException e) {
			// The checked IOException becomes unchecked, so both match methods can throw
			// RuntimeException without declaring it.
			throw new RuntimeException("The planet positions could not be read.", e);
		}
	}
}
