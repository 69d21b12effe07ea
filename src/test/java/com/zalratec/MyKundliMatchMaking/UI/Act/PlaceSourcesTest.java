/*
 * Runs each source of the boy's place dialog back into the form: the city list searched offline,
 * online or both, manual latitude and longitude entry, address search through Geocoder, and GPS.
 * Each source screen is built from the intent the form asked for. Its result is handed back with
 * receiveResult along the same chain of requests, and the form's place line is read to check the
 * name, the coordinates in degrees and minutes, and the GMT offset. Geocoder answers come from
 * FedGeocoder's static list and GPS locations from the shadow LocationManager.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.StandIn;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** J7 to J10: each source of the place dialog returns its place into the boy's form. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSourcesTest {

    private BoyParticulars boy;

    @Before
    public void openTheBoysForm() throws Exception {
        StandIn.start();
        // Reset because selectedLanguage is static, and a language left by another test would
        // change the screens' text.
        AppConstants.selectedLanguage = AppConstants.defaultLanguage;
        boy = FormsTest.openBoysForm();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails early if the started screen is not the one the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Kept between calls so that pickCity can send each result back along the intent that asked
     * for it.
     */
    private IntentForResult toPlace;
    private Place place;
    private IntentForResult toCity;

    /** Boy's form → place dialog item 0 → Place → its city button → City, searching the text in a mode. */
    private City searchCity(String text, int mode) {
        // Item 0 of the place dialog is the city source. The form asks Place with request code
        // 200, and Place asks City with 201.
        toPlace = FormsTest.choosePlaceSource(boy, 0);
        assertEquals(200, toPlace.requestCode);
        place = start(Place.class, toPlace.intent);
        place.findViewById(R.id.ButCity).performClick();
        toCity = shadowOf(place).getNextStartedActivityForResult();
        assertEquals(201, toCity.requestCode);
        City city = start(City.class, toCity.intent);
        ((EditText) city.findViewById(R.id.searchText)).setText(text);
        // mode is the id of a search-mode radio button: database, online or both.
        city.findViewById(mode).performClick();
        city.searchCity(null);
        return city;
    }

    private static ListView cityList(City city) {
        return city.findViewById(R.id.lstCity);
    }

    /** Clicks a city; City's result goes back to Place, which hands it on to the boy's form. */
    private void pickCity(City city, int position) throws Exception {
        // The tap finishes City with the place as its result. Place must finish in turn once it
        // receives that result, and its own result then goes to the form.
        cityList(city).performItemClick(null, position, 0);
        StandIn.waitFor(city::isFinishing);
        shadowOf(place).receiveResult(toCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(place.isFinishing());
        shadowOf(boy).receiveResult(toPlace.intent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
    }

    /** The boy's place as the form shows it: name/latitude/longitude/GMT offset. */
    private String placeLine() {
        // For example Agra/027N11/078E01/GMT5.5: latitude 27°11' N, longitude 78°01' E and an
        // offset of 5.5 hours.
        return ((TextView) boy.findViewById(R.id.tvplacedetail)).getText().toString();
    }

    @Test
    public void cityListFindsAgraForAgrAndReturnsItsCoordinates() throws Exception {
        City city = searchCity("Agr", R.id.rbDatabase);
        // Only Agra matches Agr in the local city list.
        assertEquals(1, cityList(city).getCount());
        assertEquals("Agra", cityList(city).getItemAtPosition(0));
        pickCity(city, 0);
        assertEquals("Agra", ((Button) boy.findViewById(R.id.pickPlace)).getText().toString());
        assertEquals("Agra/027N11/078E01/GMT5.5", placeLine());
    }

    @Test
    public void onlineSearchListsThePlacesOfTheServerAndReturnsTheChosenOneOrSaysNoneIsFound() throws Exception {
        City city = searchCity("Agr", R.id.rbOnline);
        StandIn.waitFor(() -> cityList(city).getCount() > 0);
        assertEquals("Agra, Uttar Pradesh, India", cityList(city).getItemAtPosition(0));
        pickCity(city, 0);
        // The online place has no zero padding, unlike the local one above, and its own minute
        // values.
        assertEquals("Agra/27N10/78E0/GMT5.5", placeLine());

        // A name the server does not know produces a custom toast, whose text is read from its
        // textMsg view.
        searchCity("Xyz", R.id.rbOnline);
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(boy.getString(R.string.City_not_found),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textMsg)).getText().toString());
    }

    @Test
    public void bothModesAskTheServerOnlyWhenTheCityListHasNoMatch() throws Exception {
        // Agr is in the local list, so its result is there at once. Ujj is not, so the list fills
        // only after the server answers.
        City local = searchCity("Agr", R.id.rbFromBoth);
        assertEquals("Agra", cityList(local).getItemAtPosition(0));
        City online = searchCity("Ujj", R.id.rbFromBoth);
        StandIn.waitFor(() -> cityList(online).getCount() > 0);
        assertEquals("Ujjain, Madhya Pradesh, India", cityList(online).getItemAtPosition(0));
    }

    @Test
    public void aCityTextOfTwoLettersShowsTheError() {
        // Two letters are rejected before any search: the text field gets the error and the list
        // stays empty.
        City city = searchCity("Ag", R.id.rbDatabase);
        assertEquals(city.getString(R.string.enter_valid_city_name),
                ((EditText) city.findViewById(R.id.searchText)).getError().toString());
        assertEquals(0, cityList(city).getCount());
    }

    @Test
    public void latitudeLongitudeEntryListsTheMissingFieldsAndOtherwiseFillsTheChart() throws Exception {
        // Item 1 is manual entry, requested with code 203.
        IntentForResult started = FormsTest.choosePlaceSource(boy, 1);
        assertEquals(203, started.requestCode);
        EnterUserLatitudeLongitude entry = start(EnterUserLatitudeLongitude.class, started.intent);
        ((EditText) entry.findViewById(R.id.editTxtVLatDeg)).setText("33");
        ((EditText) entry.findViewById(R.id.editTxtVLatMin)).setText("52");
        ((EditText) entry.findViewById(R.id.editTxtVLongDeg)).setText("151");
        // With the longitude minutes missing, the message lists that field, each line ending in
        // lineSeparator, and the screen stays open.
        entry.setPlace(null);
        assertEquals("Please enter long min" + AppConstants.lineSeparator,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(entry.isFinishing());

        ((EditText) entry.findViewById(R.id.editTxtVLongMin)).setText("12");
        // The direction button opens a SelectionDialog whose rows are capped at the screen width
        // less 20 pixels. Row 1 is the direction the final line shows as S.
        entry.findViewById(R.id.butLatDir).performClick();
        ListView directions = ((SelectionDialog) ShadowDialog.getLatestDialog()).listView;
        TextView row = (TextView) directions.getAdapter().getView(0, null, directions);
        assertEquals(entry.getResources().getDisplayMetrics().widthPixels - 20, row.getMaxWidth());
        directions.performItemClick(null, 1, 1);
        ((Spinner) entry.findViewById(R.id.spinTimeZone)).setSelection(31);
        // With every field set, the screen finishes and its result fills the chart as
        // 33S52/151E12.
        entry.setPlace(null);
        assertTrue(entry.isFinishing());
        shadowOf(boy).receiveResult(started.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        assertEquals("Boy Place/33S52/151E12/GMT10", placeLine());
    }

    private static Address address(double lat, double lon, String countryCode, String... lines) {
        // Address lines go at consecutive indices. The screen joins them with a comma, as Times
        // Square,New York, NY 10036 shows.
        Address address = new Address(Locale.ENGLISH);
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        address.setLatitude(lat);
        address.setLongitude(lon);
        address.setCountryCode(countryCode);
        return address;
    }

    /**
     * The Geocoder as fed by the test. Robolectric's ShadowGeocoder keeps its addresses per instance
     * and shadows only the listener form of getFromLocationName, not the blocking one the screen calls.
     */
    @Implements(Geocoder.class)
    public static class FedGeocoder {
        /**
         * Static so the test can set it before the screen creates its own Geocoder. Every name
         * lookup returns this list whatever its arguments.
         */
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            return found;
        }
    }

    /** Boy's form → place dialog item 2 → address search for the text; picks the address the Geocoder gives. */
    private GMapSearchCity searchAddress(IntentForResult started, String text, Address found) {
        assertEquals(204, started.requestCode);
        GMapSearchCity search = start(GMapSearchCity.class, started.intent);
        // Set before the search so the screen's lookup returns exactly this address.
        FedGeocoder.found = Collections.singletonList(found);
        ((EditText) search.findViewById(R.id.searchText)).setText(text);
        search.searchCityGMap(null);
        // The addresses found are offered in a list, and item 0 picks the one fed in.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return search;
    }

    @Test
    @Config(shadows = FedGeocoder.class)
    public void addressSearchReturnsTheGeocodedPlaceWithTheTimeZoneOfItsCoordinates() throws Exception {
        IntentForResult started = FormsTest.choosePlaceSource(boy, 2);
        GMapSearchCity search = searchAddress(started, "Times Square, New York",
                address(40.758, -73.9855, "US", "Times Square", "New York, NY 10036"));
        StandIn.waitFor(search::isFinishing);
        shadowOf(boy).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Minutes are truncated, not rounded: 0.758 × 60 = 45.48 gives 45 and 0.9855 × 60 = 59.13
        // gives 59. The negative longitude is written as W.
        assertEquals("Times Square,New York, NY 10036/40N45/73W59/GMT-5.0", placeLine());
    }

    @Test
    @Config(shadows = FedGeocoder.class)
    public void anAddressWithoutCountryCodeTakesTheTimeZoneOfTheCountryPickedOnTheCountryScreen() throws Exception {
        IntentForResult started = FormsTest.choosePlaceSource(boy, 2);
        // With no country code, the screen asks SearchCountry (request 202) for the country and
        // takes that country's time zone.
        GMapSearchCity search = searchAddress(started, "Thamel", address(27.7172, 85.324, null, "Thamel, Kathmandu"));
        IntentForResult toCountry = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(202, toCountry.requestCode);
        SearchCountry country = start(SearchCountry.class, toCountry.intent);
        ((EditText) country.findViewById(R.id.searchText)).setText("Nep");
        country.searchUserCountry(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Nepal", shadowOf(country).getResultIntent().getStringExtra("countryName"));
        shadowOf(search).receiveResult(toCountry.intent, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertTrue(search.isFinishing());
        shadowOf(boy).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // 0.7172 × 60 = 43.03 gives 43 and 0.324 × 60 = 19.44 gives 19; the 5.75 offset comes from
        // Nepal.
        assertEquals("Thamel, Kathmandu/27N43/85E19/GMT5.75", placeLine());
    }

    @Test
    public void gpsReturnsTheFixInUnsignedDegreesWithTheStandardOffsetOfItsZone() throws Exception {
        // Location permission and an enabled GPS provider are granted so that the screen receives
        // locations.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) boy.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        IntentForResult started = FormsTest.choosePlaceSource(boy, 3);
        assertEquals(206, started.requestCode);
        // Paused and resumed without stopping, as under a dialog: the fixes still come.
        GPSPlaceDetails gps = Robolectric.buildActivity(GPSPlaceDetails.class, started.intent).setup().pause().resume().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-34.6037);
        fix.setLongitude(-58.3816);
        String zones = AppConstants.timeZoneUrl;
        // Pointed at a refusing port, so the first location finds no time zone and the screen must
        // say so.
        AppConstants.timeZoneUrl = "http://127.0.0.1:1/timezone";
        shadowOf(locations).simulateLocation(fix);
        TextView zone = gps.findViewById(R.id.txvTimeZoneValue);
        StandIn.waitFor(() -> gps.getString(R.string.time_zone_not_read).equals(zone.getText().toString()));
        AppConstants.timeZoneUrl = zones;
        // With the URL restored, a second location must be read afresh and bring up the set
        // button.
        shadowOf(locations).simulateLocation(fix);
        View set = gps.findViewById(R.id.setPlaceButton);
        StandIn.waitFor(() -> set.getVisibility() == View.VISIBLE);
        set.performClick();
        shadowOf(boy).receiveResult(started.intent, shadowOf(gps).getResultCode(), shadowOf(gps).getResultIntent());
        // Southern latitude and western longitude print as unsigned values with S and W. 0.6037 ×
        // 60 = 36.2 gives 36, and 0.3816 × 60 = 22.9 truncates to 22.
        assertEquals("Current Location (G.P.S.)/34S36/58W22/GMT-3.0", placeLine());
    }
}
