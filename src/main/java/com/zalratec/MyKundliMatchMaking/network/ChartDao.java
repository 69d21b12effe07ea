/*
 * Saves and loads birth charts for a matched pair in a local SQLite database, and looks up cities,
 * countries and time zones in reference tables. Chart rows live in tblSaveChart, and a separate
 * link table ties each local row id to an online chart id. saveCharts picks insertChart or
 * updateChart for each chart, using hasOnlineChart to find an existing link and the shared
 * localChartId field to carry the matched row id. getCity builds a PlaceDetails from its own query
 * and then chains getCountryName and getTimeZone to fill in the country and zone. The search
 * methods return rows as two-column string arrays, or null when nothing matches.
 */
package com.zalratec.MyKundliMatchMaking.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;

/**
 * Every method opens its own DatabaseHelper and closes the database in finally. The db and
 * localChartId fields are overwritten by each call; getCity and getCountryTimeZone, which call
 * other lookups while open, keep their database in a local.
 */
class ChartDao {
    /**
     * Passed to every DatabaseHelper and every Toast in this class. The no-argument constructor
     * leaves it null.
     */
    private Context context = null;
    /**
     * Holds the database opened by the most recent call. That call's finally block closes it, so
     * no method can reuse it once its own call returns.
     */
    private SQLiteDatabase db;
    /**
     * Set only by hasOnlineChart on a match and read by saveCharts right after that call. It is -1
     * until the first match, and a later miss leaves the previous value in place.
     */
    private int localChartId = -1;

    public ChartDao() {

    }

    public ChartDao(Context context) {
        this.context = context;
    }


    /**
     * insert Chart records into database
     */
    private boolean insertChart(BirthDetails birthDetails) {

        // saved becomes false only in the catch. SQLiteDatabase.insert reports a rejected row by
        // returning -1 rather than by throwing.
        boolean saved = true;
        ContentValues newValues = new ContentValues();
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getWritableDatabase();

            // These non-place columns are the same ones updateChart writes. The place columns
            // below depend on sex and place source.
            newValues.put("UserId", birthDetails.getUserId());
            newValues.put("PName", birthDetails.getName());
            newValues.put("Sex", birthDetails.getSex());
            newValues.put("Day", birthDetails.getDay());
            newValues.put("Month", birthDetails.getMonth());
            newValues.put("Year", birthDetails.getYear());
            newValues.put("Hr", birthDetails.getHour());
            newValues.put("Min", birthDetails.getMinute());
            newValues.put("Sec", birthDetails.getSecond());
            newValues.put("DST", birthDetails.getDst());
            newValues.put("Ayanamsa", birthDetails.getAyanamsa());
            newValues.put("ChartType", birthDetails.getChartType());
            newValues.put("ChartName", birthDetails.getChartName());
            newValues.put("Tags", birthDetails.getTags());


            // The place columns depend on getSex(): "M" (any case) follows boyPlaceSource
            // and "F" follows girlPlaceSource. Any other value, or a place source that is neither
            // DATABASE nor CUSTOME/GMAP, leaves the place columns unset. A null getSex()
            // throws here, which shows a toast and returns false.
            if (birthDetails.getSex().equalsIgnoreCase("M")) {
                // CUSTOME and GMAP both take the place name, coordinates and timezone straight
                // from the BirthDetails fields.
                if (AppConstants.boyPlaceSource == AppConstants.StorageMode.CUSTOME ||
                        AppConstants.boyPlaceSource == AppConstants.StorageMode.GMAP) {
                    newValues.put("Place", birthDetails.getPlaceName());
                    newValues.put("LongDeg", birthDetails.getLonDeg());
                    newValues.put("LongMin", birthDetails.getLonMin());
                    newValues.put("LongSec", birthDetails.getLonSec());
                    newValues.put("LongEW", birthDetails.getLonDir());
                    newValues.put("LatDeg", birthDetails.getLatDeg());
                    newValues.put("LatMin", birthDetails.getLatMin());
                    newValues.put("LatSec", birthDetails.getLatSec());
                    newValues.put("LatNS", birthDetails.getLatDir());
                    newValues.put("TimeZone", birthDetails.getTimezoneOffset());
                }
                // DATABASE takes the city, degrees, minutes, directions and offset from
                // getPlace(), while the seconds still come from BirthDetails. The float offset is
                // stored as text, so 5.5 becomes "5.5". A null getPlace() throws, which shows a
                // toast and gives false.
                if (AppConstants.boyPlaceSource == AppConstants.StorageMode.DATABASE) {
                    newValues.put("Place", birthDetails.getPlace().getCity());
                    newValues.put("LongDeg", birthDetails.getPlace().getLonDeg());
                    newValues.put("LongMin", birthDetails.getPlace().getLonMin());
                    newValues.put("LongSec", birthDetails.getLonSec());
                    newValues.put("LongEW", birthDetails.getPlace().getLonDir());
                    newValues.put("LatDeg", birthDetails.getPlace().getLatDeg());
                    newValues.put("LatMin", birthDetails.getPlace().getLatMin());
                    newValues.put("LatSec", birthDetails.getLatSec());
                    newValues.put("LatNS", birthDetails.getPlace().getLatDir());
                    newValues.put("TimeZone", String.valueOf(birthDetails.getPlace().getTimezoneOffset()));
                }
            }

            if (birthDetails.getSex().equalsIgnoreCase("F")) {
                if (AppConstants.girlPlaceSource == AppConstants.StorageMode.CUSTOME ||
                        AppConstants.girlPlaceSource == AppConstants.StorageMode.GMAP) {
                    newValues.put("Place", birthDetails.getPlaceName());
                    newValues.put("LongDeg", birthDetails.getLonDeg());
                    newValues.put("LongMin", birthDetails.getLonMin());
                    newValues.put("LongSec", birthDetails.getLonSec());
                    newValues.put("LongEW", birthDetails.getLonDir());
                    newValues.put("LatDeg", birthDetails.getLatDeg());
                    newValues.put("LatMin", birthDetails.getLatMin());
                    newValues.put("LatSec", birthDetails.getLatSec());
                    newValues.put("LatNS", birthDetails.getLatDir());
                    newValues.put("TimeZone", birthDetails.getTimezoneOffset());
                }
                if (AppConstants.girlPlaceSource == AppConstants.StorageMode.DATABASE) {
                    newValues.put("Place", birthDetails.getPlace().getCity());
                    newValues.put("LongDeg", birthDetails.getPlace().getLonDeg());
                    newValues.put("LongMin", birthDetails.getPlace().getLonMin());
                    newValues.put("LongSec", birthDetails.getLonSec());
                    newValues.put("LongEW", birthDetails.getPlace().getLonDir());
                    newValues.put("LatDeg", birthDetails.getPlace().getLatDeg());
                    newValues.put("LatMin", birthDetails.getPlace().getLatMin());
                    newValues.put("LatSec", birthDetails.getLatSec());
                    newValues.put("LatNS", birthDetails.getPlace().getLatDir());
                    newValues.put("TimeZone", String.valueOf(birthDetails.getPlace().getTimezoneOffset()));
                }
            }

            // newRowId is the row id of the new chart. It is stored as text in the link table so
            // hasOnlineChart can later map the online chart id back to this row. The link row has
            // to come second because it needs this id.
            long newRowId = db.insert("tblSaveChart", null, newValues);
            // A fresh ContentValues keeps the chart columns out of the link-table insert.
            newValues = new ContentValues();
            newValues.put("localchartid", String.valueOf(newRowId));
            newValues.put("onlinechartid", birthDetails.getOnlineChartId());
            db.insert("tblLocalOnlineChartRelation", null, newValues);

        } catch (Exception e) {
            // The exception message is shown to the user, and the caller only sees false.
            Toast.makeText(context, e.getMessage(),
                    Toast.LENGTH_LONG).show();
            saved = false;
        } finally {
            // This runs on both success and failure, so the database opened above is closed either
            // way.
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return saved;
    }


    /**
     * updates chart record into database
     */

    private boolean updateChart(BirthDetails birthDetails) {
        // saved becomes true only after both updates have run without throwing. Affected-row
        // counts are not checked, so an id that matches nothing still returns true.
        boolean saved = false;
        ContentValues newValues = new ContentValues();
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getWritableDatabase();

            newValues.put("UserId", birthDetails.getUserId());
            newValues.put("PName", birthDetails.getName());
            newValues.put("Sex", birthDetails.getSex());
            newValues.put("Day", birthDetails.getDay());
            newValues.put("Month", birthDetails.getMonth());
            newValues.put("Year", birthDetails.getYear());
            newValues.put("Hr", birthDetails.getHour());
            newValues.put("Min", birthDetails.getMinute());
            newValues.put("Sec", birthDetails.getSecond());
            newValues.put("DST", birthDetails.getDst());
            // Unlike insertChart, the place columns always come from the BirthDetails fields,
            // whatever the place source.
            newValues.put("Place", birthDetails.getPlaceName());
            newValues.put("LongDeg", birthDetails.getLonDeg());
            newValues.put("LongMin", birthDetails.getLonMin());
            newValues.put("LongSec", birthDetails.getLonSec());
            newValues.put("LongEW", birthDetails.getLonDir());
            newValues.put("LatDeg", birthDetails.getLatDeg());
            newValues.put("LatMin", birthDetails.getLatMin());
            newValues.put("LatSec", birthDetails.getLatSec());
            newValues.put("LatNS", birthDetails.getLatDir());
            newValues.put("TimeZone", birthDetails.getTimezoneOffset());
            newValues.put("Ayanamsa", birthDetails.getAyanamsa());
            newValues.put("ChartType", birthDetails.getChartType());
            newValues.put("ChartName", birthDetails.getChartName());
            newValues.put("Tags", birthDetails.getTags());


            // Both tables are keyed by the same chart id. For example, chart id 12 updates
            // tblSaveChart row 12 and the link row whose localchartid is "12".
            String where = "Id=?";
            String whereArgs[] = {String.valueOf(birthDetails.getChartId())};
            db.update("tblSaveChart", newValues, where,
                    whereArgs);

            newValues = new ContentValues();
            newValues.put("onlinechartid", birthDetails.getOnlineChartId());
            where = "localchartid=?";
            whereArgs = new String[]{String.valueOf(birthDetails.getChartId())};
            // If no link row exists for this chart, this update changes nothing and no link row is
            // created.
            db.update("tblLocalOnlineChartRelation", newValues, where, whereArgs);

            saved = true;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return saved;
    }

    /**
     * Looks up the local chart linked to an online chart; a match is kept in localChartId.
     */
    private boolean hasOnlineChart(String onlineChartId) {
        // result becomes true only when a link row is found and its localchartid parses as an int.
        boolean result = false;
        Cursor cursor = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            // The online id is bound as a parameter, so it is matched as a value and never spliced
            // into the SQL.
            String sql = "SELECT " + "localchartid" + " FROM tblLocalOnlineChartRelation" + " WHERE " + "onlinechartid" + "=?";
            cursor = db.rawQuery(sql, new String[]{onlineChartId});

            // With one or more matching links, the first row's localchartid is used. The query has
            // no ORDER BY, so when several rows link one online id, which one comes first is not
            // fixed.
            if (cursor == null || cursor.getCount() >= 1) {
                if (cursor != null && cursor.moveToFirst()) {
                    localChartId = Integer.valueOf(cursor.getString(0));
                    result = true;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            // A localchartid that is not numeric fails in Integer.valueOf and lands here, like any
            // other exception. The method then returns false, because result was never set.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return result;
    }

    /**
     * Loads one chart row by id into a BirthDetails, adding its online chart id from the link
     * table. It returns null when the id matches no row or more than one row, and shows a toast on
     * an exception.
     */
    public BirthDetails getChart(String chartId) {
        BirthDetails chart = null;
        Cursor cursor = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            String sql = "SELECT * FROM tblSaveChart " + " WHERE id=?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(chartId)});
            // Exactly one row must match. Zero or several rows leave chart null.
            if (cursor.getCount() == 1) {
                chart = new BirthDetails();
                cursor.moveToFirst();
                // Columns are found by name, so their order in tblSaveChart does not matter. A
                // missing column gives index -1, which makes the getter throw.
                chart.setChartId(cursor.getInt(cursor.getColumnIndex("Id")));
                chart.setUserId(cursor.getString(cursor.getColumnIndex("UserId")));
                chart.setName(cursor.getString(cursor.getColumnIndex("PName")));
                chart.setSex(cursor.getString(cursor.getColumnIndex("Sex")));
                chart.setDay(cursor.getString(cursor.getColumnIndex("Day")));
                chart.setMonth(cursor.getString(cursor.getColumnIndex("Month")));
                chart.setYear(cursor.getString(cursor.getColumnIndex("Year")));
                chart.setHour(cursor.getString(cursor.getColumnIndex("Hr")));
                chart.setMinute(cursor.getString(cursor.getColumnIndex("Min")));
                chart.setSecond(cursor.getString(cursor.getColumnIndex("Sec")));
                chart.setDst(cursor.getString(cursor.getColumnIndex("DST")));
                chart.setPlaceName(cursor.getString(cursor.getColumnIndex("Place")));
                chart.setLonDeg(cursor.getString(cursor.getColumnIndex("LongDeg")));
                chart.setLonMin(cursor.getString(cursor.getColumnIndex("LongMin")));
                chart.setLonSec(cursor.getString(cursor.getColumnIndex("LongSec")));
                chart.setLonDir(cursor.getString(cursor.getColumnIndex("LongEW")));
                chart.setLatDeg(cursor.getString(cursor.getColumnIndex("LatDeg")));
                chart.setLatMin(cursor.getString(cursor.getColumnIndex("LatMin")));
                chart.setLatSec(cursor.getString(cursor.getColumnIndex("LatSec")));
                chart.setLatDir(cursor.getString(cursor.getColumnIndex("LatNS")));
                chart.setTimezoneOffset(cursor.getString(cursor.getColumnIndex("TimeZone")));
                chart.setAyanamsa(cursor.getString(cursor.getColumnIndex("Ayanamsa")));
                chart.setChartType(cursor.getString(cursor.getColumnIndex("ChartType")));
                chart.setChartName(cursor.getString(cursor.getColumnIndex("ChartName")));
                chart.setTags(cursor.getString(cursor.getColumnIndex("Tags")));

                String sql11 = "SELECT * FROM tblLocalOnlineChartRelation " + " WHERE localchartid=?";
                cursor.close();
                cursor = db.rawQuery(sql11, new String[]{String.valueOf(chartId)});

                cursor.close();
                // This query's result is what fills the online chart id. Only the first link row
                // is read.
                cursor = db.rawQuery("SELECT onlinechartid FROM tblLocalOnlineChartRelation WHERE localchartid=?", new String[]{String.valueOf(chartId)});
                String onlineChartId = "";
                // With no link row the online chart id is set to an empty string, and saveCharts
                // treats an empty id as a chart that exists only locally.
                if (cursor != null && cursor.getCount() < 1) {
                    chart.setOnlineChartId(onlineChartId);
                } else if (cursor != null && cursor.moveToFirst()) {
                    onlineChartId = cursor.getString(0);
                    chart.setOnlineChartId(onlineChartId);
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return chart;
    }

    /**
     * Get City Details From DataBase
     */
    public PlaceDetails getCity(int id) {
        // place stays null unless exactly one tblCity row has this id. Every Throwable is caught
        // and dropped, so no error reaches the caller.
        PlaceDetails place = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            String sql = "SELECT id, cityName, longDeg,longMin, latDeg, latMin,longDir,latDir,countryId,timeZoneId"
                    + " FROM tblCity "
                    + " WHERE id = ?";
            // The int id is bound as text, so 42 is passed as "42".
            cursor = db.rawQuery(sql, new String[]{"" + id});
            if (cursor.getCount() == 1) {
                place = new PlaceDetails();
                cursor.moveToFirst();

                place.setCityId(cursor.getInt(cursor.getColumnIndex("id")));
                place.setCountryId(cursor.getInt(cursor.getColumnIndex("countryId")));
                place.setTimeZoneId(cursor.getInt(cursor.getColumnIndex("timeZoneId")));
                place.setCity(cursor.getString(cursor.getColumnIndex("cityName")));
                place.setLonDeg(cursor.getString(cursor.getColumnIndex("longDeg")));
                place.setLonMin(cursor.getString(cursor.getColumnIndex("longMin")));
                place.setLatDeg(cursor.getString(cursor.getColumnIndex("latDeg")));
                place.setLatMin(cursor.getString(cursor.getColumnIndex("latMin")));
                // The stored direction flag is mapped to a letter. Longitude 1 gives "E" and any
                // other value, such as 0, gives "W". Latitude 1 gives "N" and anything else gives
                // "S".
                place.setLonDir(cursor.getInt(cursor.getColumnIndex("longDir")) == 1 ? "E" : "W");
                place.setLatDir(cursor.getInt(cursor.getColumnIndex("latDir")) == 1 ? "N" : "S");

                // getCountryName and getTimeZone each open and close a database of their own,
                // while this method's cursor is still open; this method keeps its own in a local.
                place.setCountry(getCountryName(place.getCountryId()));

                PlaceDetails timeZoneDetails = getTimeZone(place.getTimeZoneId());
                // If the zone id has no single match, getTimeZone returns null and the timezone
                // name and offset stay unset.
                if (timeZoneDetails != null) {
                    place.setTimezoneName(timeZoneDetails.getTimezoneName());
                    place.setTimezoneOffset(timeZoneDetails.getTimezoneOffset());
                }

            }
        } catch (Throwable e) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return place;
    }

    /**
     * Handles both charts in order. A non-empty online chart id is looked up in the link table: it
     * is updated if it is already linked and inserted if not. An empty id falls back to the chart
     * id, which means update when the id is above 0 and insert otherwise. The result is false
     * when any insertChart or updateChart call fails.
     */
    public boolean saveCharts(BirthDetails boy, BirthDetails girl) {
        // Each save is ANDed into result, so a successful boy and a failed girl give false. The
        // girl is still attempted after the boy fails, because &= still evaluates its right side.
        boolean result = true;
        try {
            // A null online chart id throws here and gives false before either chart is saved.
            if (!boy.getOnlineChartId().equals("")) {
                if (!hasOnlineChart(boy.getOnlineChartId())) {//chart is not saved yet
                    result &= insertChart(boy);
                } else {//chart is already saved
                    // localChartId was just filled by the hasOnlineChart call above, so the update
                    // goes to the local row already linked to this online chart id.
                    boy.setChartId(localChartId);
                    result &= updateChart(boy);
                }
            } else {
                // With no online id, the local chart id decides. For example, chart id 5 goes to
                // updateChart, while 0 or -1 goes to insertChart.
                if (boy.getChartId() > 0) {
                    result &= updateChart(boy);
                } else {
                    result &= insertChart(boy);
                }
            }

            // The girl follows the same rules. Her update uses the localChartId that her own
            // hasOnlineChart call has just set, not the boy's value.
            if (!girl.getOnlineChartId().equals("")) {
                if (!hasOnlineChart(girl.getOnlineChartId())) {//chart is not saved yet
                    result &= insertChart(girl);
                } else {//chart is already saved
                    girl.setChartId(localChartId);
                    result &= updateChart(girl);
                }
            } else {
                if (girl.getChartId() > 0) {
                    result &= updateChart(girl);
                } else {
                    result &= insertChart(girl);
                }
            }
        } catch (Exception e) {
            // An exception here can come after the boy has already been saved, such as a null
            // online id for the girl. The boy's row then stays written while the result is false.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }

    /**
     * Get Chart records by name from database
     */
    public String[][] searchChartsByName(String chartName, String sex) {

        // Returns null when nothing matches or on an exception. Otherwise each row holds the chart
        // id as text in [0] and the name in [1].
        String[][] charts = null;
        Cursor cursor = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            String sql = "SELECT id, PName,Sex FROM tblSaveChart "
                    + " WHERE PName LIKE ?";

            // The name is trimmed and used as a prefix. For example, "  Ra " becomes "Ra%", which
            // matches names starting with "Ra". SQLite's default LIKE ignores ASCII case, and a %
            // or _ in the input acts as a wildcard.
            cursor = db.rawQuery(sql, new String[]{chartName.trim() + "%"});
            if (cursor.getCount() < 1) {
                charts = null;
            } else {
                // The array is sized from getCount, so i stays in range while the cursor walks
                // every row once.
                charts = new String[cursor.getCount()][2];
                int i = 0;
                if (cursor.moveToFirst()) {

                    do {
                        charts[i][0] = String.valueOf(cursor.getInt(0));
                        charts[i][1] = cursor.getString(1);
                        i++;
                    } while (cursor.moveToNext());

                }
                // This early close is harmless, because the finally block checks isClosed before
                // closing again.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(),
                    Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }

        }

        return charts;
    }

    /**
     * Search City records by name from database
     */
    public String[][] searchCity(String cityName) {
        // There is no catch here. Query errors reach the caller after the finally block closes the
        // cursor and the database.
        String[][] cities = null;
        Cursor cursor = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            String sql = "Select  id, cityName from tblCity WHERE cityName LIKE ?";
            // Unlike the chart and country searches, the input is not trimmed. "Ab " with a
            // trailing space only matches names that carry that space after "Ab".
            cursor = db.rawQuery(sql, new String[]{cityName + "%"});
            if (cursor.getCount() < 1) {
                cities = null;
            } else {
                cities = new String[cursor.getCount()][2];
                int i = 0;
                if (cursor.moveToFirst()) {
                    do {
                        cities[i][0] = cursor.getString(0);
                        // Stored city names are trimmed. A NULL cityName would throw a
                        // NullPointerException out of this method.
                        cities[i][1] = cursor.getString(1).trim();
                        i++;
                    } while (cursor.moveToNext());

                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }

        }
        return cities;
    }

    /**
     * Deletes a chart record from database
     */
    public boolean deleteChart(String chartId) {

        // Returns false only when an exception is thrown. An id with no matching rows still
        // returns true.
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getWritableDatabase();
            db.execSQL("DELETE FROM tblSaveChart WHERE id=?", new Object[]{chartId});
            // Removing the link rows stops hasOnlineChart from mapping an online id to the deleted
            // local row.
            db.execSQL("DELETE FROM tblLocalOnlineChartRelation WHERE localchartid=?", new Object[]{chartId}); // Deleting the chart from data base
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return true;
    }


    /**
     * Returns the name and offset of the tblTimeZone row with this id, or null when no single row
     * matches or anything is thrown. The id itself is not copied into the result.
     */
    public PlaceDetails getTimeZone(int id) {
        PlaceDetails timeZoneDetails = null;
        Cursor cursor = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            String sql = "SELECT id, timezoneName,zonevalue"
                    + " FROM tblTimeZone "
                    + " WHERE id = ?";
            cursor = db.rawQuery(sql, new String[]{"" + id});
            if (cursor.getCount() == 1) {
                timeZoneDetails = new PlaceDetails();
                cursor.moveToFirst();
                timeZoneDetails.setTimezoneName(cursor.getString(cursor.getColumnIndex("timezoneName")));
                timeZoneDetails.setTimezoneOffset(cursor.getFloat(cursor.getColumnIndex("zonevalue")));
            }


        } catch (Throwable e) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return timeZoneDetails;
    }

    /**
     * Returns the offset of the first city row for the country as text, for example "5.5". It
     * returns "" when the country has no cities or the zone isn't found, and null on an exception.
     */
    public String getCountryTimeZone(String countryId) {
        String timezone = "";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            String sql = "SELECT timeZoneId"
                    + " FROM tblCity "
                    + " WHERE "
                    + " countryId = ?";
            cursor = db.rawQuery(sql, new String[]{countryId});
            // Only the first city row is used, and the query has no ORDER BY. Cities in one
            // country with different zones therefore give whichever row SQLite returns first.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                PlaceDetails timeZoneDetails = getTimeZone(cursor.getInt(cursor.getColumnIndex("timeZoneId")));
                if (timeZoneDetails != null) {
                    timezone = String.valueOf(timeZoneDetails.getTimezoneOffset());
                }
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return timezone;
    }

    /**
     * Returns null unless exactly one tblCountry row has this id. Every Throwable is swallowed.
     */
    public String getCountryName(int id) {
        String countryName = null;
        Cursor cursor = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            String sql = "SELECT id, countryName"
                    + " FROM tblCountry "
                    + " WHERE id = ?";
            cursor = db.rawQuery(sql, new String[]{"" + id});
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                countryName = cursor.getString(cursor.getColumnIndex("countryName"));
            }
        } catch (Throwable e) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return countryName;
    }

    public String[][] searchCountries(String countryName) {
        String[][] countries = null;// list that contains country ids and their names
        // SELECT * means [0] and [1] in each result row are the first two columns of tblCountry in
        // table order, not named columns.
        String sql = "Select  * from tblCountry WHERE countryName LIKE ?";
        // Trimmed prefix match, so " In" becomes "In%". If countryName is null, this line throws
        // before the try and the exception reaches the caller.
        String countryPattern = countryName.trim() + "%";
        Cursor cursor = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            // Exceptions from here on are caught and dropped silently, with no toast.
            cursor = db.rawQuery(sql, new String[]{countryPattern});
            if (cursor.getCount() < 1)// there is no records in database
            {
                countries = null;
            } else {
                countries = new String[cursor.getCount()][2]; // setting list size
                // equal to
                // number of records returned by query
                int i = 0;
                if (cursor.moveToFirst()) {
                    do {
                        countries[i][0] = cursor.getString(0);
                        countries[i][1] = cursor.getString(1);
                        i++;
                    } // set records to list
                    while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return countries;
    }

    public String[][] getAllTimeZones(String query) {
        String[][] timeZones = null;// list that contains time zone names and their values

        Cursor cursor = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            // Reads every tblTimeZone row, with no filter or ordering. The query argument plays no
            // part in it.
            cursor = db.query("tblTimeZone", null, null, null,
                    null, null, null, null);
            if (cursor.getCount() < 1)// there is no records in database
            {
                timeZones = null;
            } else {
                timeZones = new String[cursor.getCount()][2]; // setting list size
                // equal to
                // number of records returned by query
                int i = 0;
                if (cursor.moveToFirst()) {
                    do {
                        // Columns are read by position: [0] gets the second table column and [1]
                        // the third, following tblTimeZone's column order.
                        timeZones[i][0] = cursor.getString(1);
                        timeZones[i][1] = cursor.getString(2);
                        i++;
                    } // set records to list
                    while (cursor.moveToNext());
                }
            }

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return timeZones;
    }

    /**
     * Returns null unless exactly one zone has this value, so a value shared by two zones also
     * gives null. The row id is kept through setTimeZoneId. There is no catch, so failures reach
     * the caller after cleanup.
     */
    public PlaceDetails getTimeZoneByValue(String timeZoneValue) {
        PlaceDetails timeZoneDetails = null;
        Cursor cursor = null;
        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getReadableDatabase();
            String sql = "SELECT id, timezoneName,zonevalue"
                    + " FROM tblTimeZone "
                    + " WHERE zonevalue = ?";
            // The value is bound as a string and compared with zonevalue. A value like "5.5" must
            // match how zonevalue is stored for a row to be found.
            cursor = db.rawQuery(sql, new String[]{"" + timeZoneValue});
            if (cursor.getCount() == 1) {
                timeZoneDetails = new PlaceDetails();
                cursor.moveToFirst();
                timeZoneDetails.setTimeZoneId(cursor.getInt(cursor.getColumnIndex("id")));
                timeZoneDetails.setTimezoneName(cursor.getString(cursor.getColumnIndex("timezoneName")));
                timeZoneDetails.setTimezoneOffset(cursor.getFloat(cursor.getColumnIndex("zonevalue")));
            }

            // An early close that the finally block repeats safely, since it checks isClosed
            // first.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
                db.releaseReference();
            }
        }
        return timeZoneDetails;
    }

}
