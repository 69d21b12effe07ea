/*
 * Feeds boy and girl nakshatra and rashi numbers into ChartStore.computePoruthams through the
 * match helper, then checks the porutham arrays and score it sets. In each porutham array, index 2
 * holds the 0, 1 or 2 result. For vedha and rasi, the tests also pin indexes 0 and 1.
 */
package com.zalratec.MyKundliMatchMaking.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The ten porutham rules of the South match (ChartStore.computePoruthams). Nakshatras 0-26 from
 * Aswini, rashis 0-11 from Mesha; results 0 not matching, 1 average, 2 good.
 */
public class PoruthamRulesTest {

    private static MatchProfile match(int boyNakshatra, int boyRashi, int girlNakshatra, int girlRashi) {
        MatchProfile p = new MatchProfile();
        p.boyNakshatra = boyNakshatra;
        p.boyRashi = boyRashi;
        p.girlNakshatra = girlNakshatra;
        p.girlRashi = girlRashi;
        // computePoruthams fills p in place, and the helper returns that same object.
        ChartStore.computePoruthams(p);
        return p;
    }

    @Test
    public void theSameStarFailsRajjuAndDinaAndTheScoreIsHalfTheSum() {
        MatchProfile p = match(3, 1, 3, 1); // both Rohini in Vrisha
        assertEquals(0, p.rajju[2]);
        assertEquals(0, p.dina[2]);
        assertEquals(0, p.mahendra[2]);
        assertEquals(2, p.gana[2]);
        assertEquals(2, p.yoni[2]);
        assertEquals(2, p.rasi[2]);
        assertEquals(2, p.vasya[2]);
        assertEquals(2, p.rasyadhipati[2]);
        // Half the sum is 6.0, so the ten results add up to 12: the five results of 2 asserted
        // here give 10, which leaves 2 between vedha and streeDeergham.
        assertEquals(6.0, p.score, 0);
    }

    @Test
    public void aVedhaPairFailsVedhaAndADevaRakshasaPairFailsGana() {
        MatchProfile p = match(17, 7, 0, 0); // boy Jyeshtha in Vrischika, girl Aswini in Mesha
        assertEquals(0, p.vedha[2]);
        assertEquals(0, p.gana[2]);
        assertEquals(0, p.rajju[2]); // both Pada rajju
        assertEquals(2, p.streeDeergham[2]); // his star is the 18th from hers
        assertEquals(2, p.vasya[2]); // Vrischika is vasya to Mesha
        // Indexes 0 and 1 of vedha equal the boy's and girl's nakshatras exactly as passed, 17 and
        // 0.
        assertEquals(17, p.vedha[0]);
        assertEquals(0, p.vedha[1]);
    }

    @Test
    public void starsAreCountedFromTheGirlsToTheBoysAndEnemyYonisFail() {
        MatchProfile p = match(9, 4, 6, 2); // boy Magha (Rat), girl Punarvasu (Cat): 4th star
        assertEquals(2, p.dina[2]);
        assertEquals(2, p.mahendra[2]);
        assertEquals(0, p.streeDeergham[2]);
        assertEquals(0, p.yoni[2]);
        // Swapping the pair shows the count is directional: the 4th star becomes the 25th, so dina
        // and streeDeergham flip, while the enemy yonis still fail.
        MatchProfile swapped = match(6, 2, 9, 4); // the 25th star
        assertEquals(0, swapped.dina[2]);
        assertEquals(2, swapped.streeDeergham[2]);
        assertEquals(0, swapped.yoni[2]);
    }

    @Test
    public void theSixthRashiFailsRasiAndEnemyLordsFailRasyadhipati() {
        MatchProfile p = match(12, 5, 0, 0); // boy Hastha in Kanya (Mercury), girl Aswini in Mesha (Mars)
        assertEquals(0, p.rasi[2]);
        assertEquals(0, p.rasyadhipati[2]);
        assertEquals(0, p.vasya[2]);
        // As with vedha, indexes 0 and 1 hold the boy's and girl's rashi exactly as passed, 5 and
        // 0.
        assertEquals(5, p.rasi[0]);
        assertEquals(0, p.rasi[1]);
    }
}
