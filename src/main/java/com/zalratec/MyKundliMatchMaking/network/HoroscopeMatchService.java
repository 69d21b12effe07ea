/*
 * Sends login, chart list, open, save and delete requests to the chart server as URL-encoded form
 * POSTs and turns each XML reply into a status code, a chart id, a table of chart ids and names,
 * or a BirthDetails. Each public call hands off to a private request method that builds the form
 * fields, posts them with a new HttpClient, reads the whole body and passes it to a matching
 * parser. The chart requests send the userId and password fields, which come from shared
 * preferences or from the last login call. Parsers leave their results in the instance fields
 * statusCode, chartData and chartNames, which the public methods then read, so each call
 * overwrites what the previous one left. Every parser uses XPath on API levels above Gingerbread
 * and walks tags with XmlUtils on older ones.
 */
package com.zalratec.MyKundliMatchMaking.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.model.PlaceDetails;

/**
 * With the no-argument constructor, context, userId and password stay null until login sets the
 * credentials. The chart calls then post null credentials, and opening a chart hands a null
 * context to ChartDao.
 */
public class HoroscopeMatchService {

    private String userId;
    private String password;
    private String key;
    /**
     * Kept as text so a missing msgcode can be reported as "-1". login converts it to an int after
     * each login request.
     */
    private String statusCode = "-1";
    /**
     * Written only by the chart parsers. A failed parse sets it back to null, so callers get
     * either a whole chart or null.
     */
    BirthDetails chartData = null;
    Context context = null;
    /**
     * Each row is {chart id, chart name}, filled by position from the chart list reply.
     */
    private String chartNames[][];

    public HoroscopeMatchService() {

    }

    /**
     * Credentials saved under UserId and Password in the private HoroscopeMatchingPref store are
     * loaded here. Missing entries give empty strings, not null.
     */
    public HoroscopeMatchService(Context context) {
        this.context = context;
        SharedPreferences prefs =
                context.getSharedPreferences("HoroscopeMatchingPref", Context.MODE_PRIVATE);
        userId = prefs.getString("UserId", "");
        password = prefs.getString("Password", "");
    }

    /**
     * Stores the msgcode text of a login reply in statusCode. A reply without msgcode, or one
     * whose XPath fails, leaves "-1".
     */
    public void parseStatus(String reply) {
        // The reset keeps a code from an earlier reply from surviving a reply that has none.
        statusCode = "-1";

        AppUtils.log("loginValue", reply);

        Document document = XmlUtils.parseXml(reply);
        // A document with no child nodes skips both lookups and keeps "-1".
        int length = document.getChildNodes().getLength();

        if (length > 0) {

            // The XPath path runs only when SDK_INT is above GINGERBREAD. Older devices search
            // msgcode elements through the DOM.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {

                XPath xPath = XPathFactory.newInstance().newXPath();
                try {
                    // The absolute path matches only when the root element is product. Only the
                    // first match's text is used.
                    Node node = (Node) xPath.evaluate("/product/msgcode",
                            document, XPathConstants.NODE);
                    if (node != null)
                        statusCode = node.getTextContent();

                } catch (Exception e) {

                }
            } else {

                NodeList msgCodes = document.getElementsByTagName("msgcode");
                // If several msgcode elements exist, the last one visited decides statusCode.
                for (int i = 0; i < msgCodes.getLength(); i++) {
                    Element msgcodeEl = (Element) msgCodes.item(i);
                    statusCode = XmlUtils.getChildText(msgcodeEl, "msgcode");
                }
            }

        } else {
            statusCode = "-1";
        }
    }

    /**
     * The fields are set before the request, so later chart calls use these credentials even if
     * the login fails. A status of "-1" returns -1. Non-numeric msgcode text makes Integer.valueOf
     * throw NumberFormatException to the caller.
     */
    public int login(String userId, String password, String key) throws Exception {
        try {
            this.userId = userId;
            this.password = password;
            this.key = key;
            postLogin(userId, password, key);
            return Integer.valueOf(getStatusCode());

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The list has three entries, so subList(2, 3) logs only the ChartName pair.
     */
    private List<NameValuePair> buildChartNameParams(String userId, String password, String chartName) {
        BasicNameValuePair param;
        List<NameValuePair> list = new ArrayList<NameValuePair>(2);

        param = new BasicNameValuePair("UserId", userId);
        list.add(param);

        param = new BasicNameValuePair("Password", password);
        list.add(param);

        param = new BasicNameValuePair("ChartName", chartName);
        list.add(param);

        // UserId and Password are left out of the log
        AppUtils.log("URLL POST ", list.subList(2, list.size()).toString());

        return list;
    }

    /**
     * chartData is cleared before the request, so a reply with no product element, or one that
     * fails to parse, returns null.
     */
    public BirthDetails fetchChart(String chartId) throws Exception {

        try {
            // Clearing first makes a failed or empty reply return null instead of the chart from
            // an earlier call.
            chartData = null;

            requestChart(chartId);

        } catch (Exception e) {
            throw e;
        }
        return chartData;
    }

    /**
     * Returns the table left by parseChartNames. A reply with no chartId elements gives a
     * zero-length array, not null.
     */
    public String[][] getChartNames(String chartName) throws Exception {

        try {
            fetchChartNames(chartName);
        } catch (Exception e) {
            throw e;
        }
        return chartNames;
    }

    /**
     * Returns the msgcode of the delete reply, or -1 when the reply has none or it cannot be read
     * as a number.
     */
    public int deleteChart(String chartId) throws Exception {

        try {
            return postDelete(chartId);

        } catch (Exception e) {
            throw e;
        }

    }

    private void fetchChartNames(String chartName) throws Exception {
        // Each request builds its own client with the 60-second limits from createHttpParams.
        // Nothing is shared between calls.
        HttpClient client = new DefaultHttpClient(createHttpParams());
        AppUtils.log("URLL ", AppConstants.chartNamesUrl);
        HttpPost post = new HttpPost(AppConstants.chartNamesUrl);
        String reply;

        try {

            post.setEntity(new UrlEncodedFormEntity(this.buildChartNameParams(userId, password,
                    chartName)));

            HttpResponse response = client.execute(post);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));

            // The body is read line by line and joined without separators. For example, "<a>" and
            // "<b>" on two lines become "<a><b>", and line breaks inside element text are lost.
            reply = "";
            String nextLine;
            StringBuffer buffer = new StringBuffer(reply);

            while ((nextLine = reader.readLine()) != null) {
                buffer.append(nextLine);
            }

            reader.close();
            reply = buffer.toString();
            AppUtils.log("URLL RESULTT ", reply);

            parseChartNames(reply);
        } catch (Exception e) {
            throw e;
        } finally {
            // The connection manager is shut down even when posting, reading or parsing throws.
            // Any exception still reaches the caller.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * The reply is parsed with parseChartId. As a side effect, a chart limit reply can set
     * AppConstants.offlineOnly.
     */
    private long postChart(BirthDetails chart) throws Exception {
        HttpClient client = new DefaultHttpClient(createHttpParams());
        AppUtils.log("URLL ", AppConstants.saveChartUrl);
        HttpPost post = new HttpPost(AppConstants.saveChartUrl);
        String reply;

        try {

            post.setEntity(new UrlEncodedFormEntity(this.buildChartParams(chart)));

            HttpResponse response = client.execute(post);

            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));

            reply = "";
            String nextLine;
            StringBuffer buffer = new StringBuffer(reply);

            while ((nextLine = reader.readLine()) != null) {
                buffer.append(nextLine);
            }

            reader.close();
            reply = buffer.toString();
            AppUtils.log("URLL RESULTT ", reply);

            return parseChartId(reply);

        } catch (Exception e) {
            throw e;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * The parsed chart is not returned here. parseChartResponse stores it in chartData, where
     * fetchChart reads it.
     */
    private void requestChart(String chartId) throws Exception {

        HttpClient client = new DefaultHttpClient(createHttpParams());
        AppUtils.log("URLL ", AppConstants.openChartUrl);

        HttpPost post = new HttpPost(AppConstants.openChartUrl);
        String reply;

        try {

            Log.d("InOnline_1", "1");
            post.setEntity(new UrlEncodedFormEntity(this.buildChartQueryParams(chartId)));
            HttpResponse response = client.execute(post);

            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));

            reply = "";
            String nextLine;
            StringBuffer buffer = new StringBuffer(reply);

            while ((nextLine = reader.readLine()) != null) {
                buffer.append(nextLine);
            }

            reader.close();
            reply = buffer.toString();

            AppUtils.log("URLL RESULTT ", reply);

            parseChartResponse(reply);
        } catch (Exception e) {
            throw e;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * The result comes only from msgcode. parseMsgCode absorbs failures, so a reply that cannot be
     * read still returns -1 unless posting or reading itself throws.
     */
    private int postDelete(String chartId) throws Exception {
        HttpClient client = new DefaultHttpClient(createHttpParams());
        AppUtils.log("URLL ", AppConstants.deleteChartUrl);
        HttpPost post = new HttpPost(AppConstants.deleteChartUrl);
        String reply;

        try {

            post.setEntity(new UrlEncodedFormEntity(this.buildChartIdParams(chartId)));

            HttpResponse response = client.execute(post);

            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));

            reply = "";
            String nextLine;
            StringBuffer buffer = new StringBuffer(reply);

            while ((nextLine = reader.readLine()) != null) {
                buffer.append(nextLine);
            }

            reader.close();
            reply = buffer.toString();
            AppUtils.log("URLL RESULTT ", reply);

            return parseMsgCode(reply);

        } catch (Exception e) {
            throw e;
        } finally {
            client.getConnectionManager().shutdown();
        }

    }

    /**
     * Returns the chart id from the save reply, or -1 when the reply has no usable chartid.
     */
    public long submitChart(BirthDetails chart) throws Exception {

        try {

            return postChart(chart);

        } catch (Exception e) {
            throw e;
        }
    }

    private void postLogin(String userId, String password, String key) throws Exception {
        HttpClient client = createHttpClient();
        AppUtils.log("URLL ", AppConstants.loginCheckUrl);
        HttpPost post = new HttpPost(AppConstants.loginCheckUrl);
        String reply;

        try {
            // Only the login form is encoded with an explicit UTF-8 charset. The other requests
            // use the entity's default charset.
            post.setEntity(new UrlEncodedFormEntity(this.buildLoginParams(userId, password, key),
                    "UTF-8"));
            HttpResponse response = client.execute(post);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));
            reply = "";
            String nextLine;
            StringBuffer buffer = new StringBuffer(reply);

            while ((nextLine = reader.readLine()) != null) {
                buffer.append(nextLine);
            }

            reader.close();
            reply = buffer.toString();
            AppUtils.log("URLL RESULTT ", reply);
            parseStatus(reply);
        } catch (Exception e) {
            throw e;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Same client setup the private chart requests use, exposed so other code gets the same
     * timeouts.
     */
    public static HttpClient createHttpClient() {
        return new DefaultHttpClient(createHttpParams());
    }

    private static HttpParams createHttpParams() {
        HttpParams params = new BasicHttpParams();
        // 60 * 1000 = 60000 ms, applied to both connecting and waiting for data on the socket.
        HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);
        return params;
    }

    /**
     * The key argument is sent under the lowercase name key, next to the same UserId and Password
     * fields the chart requests use.
     */
    private List<NameValuePair> buildLoginParams(String userId, String password, String key) {
        BasicNameValuePair param;
        List<NameValuePair> list = new ArrayList<NameValuePair>(2);

        param = new BasicNameValuePair("UserId", userId);
        list.add(param);

        param = new BasicNameValuePair("Password", password);
        list.add(param);

        param = new BasicNameValuePair("key", key);
        list.add(param);

        // UserId and Password are left out of the log
        AppUtils.log("URLL POST ", list.subList(2, list.size()).toString());

        return list;
    }

    /**
     * Each form field reads the BirthDetails getter whose setter parseChartNodes and
     * parseChartByXPath fill from the matching reply tag. For example, Hrs comes from getHour, and
     * setHour receives the first part of time_of_birth. A change to one side needs the same change
     * on the other, or a saved chart will not read back the same way.
     */
    private List<NameValuePair> buildChartParams(BirthDetails chart) {
        BasicNameValuePair param;
        // The capacity of 23 matches the number of pairs added below.
        List<NameValuePair> list = new ArrayList<NameValuePair>(
                23);

        param = new BasicNameValuePair("UserId", userId);
        list.add(param);

        param = new BasicNameValuePair("Password", password);
        list.add(param);

        // Every chart getter read here is trimmed, so a null value throws NullPointerException
        // before the request is sent. The finally block in postChart still shuts down the client.
        param = new BasicNameValuePair("Name", chart.getName().trim());
        list.add(param);


        param = new BasicNameValuePair("Sex", chart.getSex().trim());
        list.add(param);


        param = new BasicNameValuePair("Day", String.valueOf(chart.getDay()).trim());
        list.add(param);


        param = new BasicNameValuePair("Month", String.valueOf(chart.getMonth()).trim());
        list.add(param);


        param = new BasicNameValuePair("Year", String.valueOf(chart.getYear()).trim());
        list.add(param);


        param = new BasicNameValuePair("Hrs", String.valueOf(chart.getHour()).trim());
        list.add(param);


        param = new BasicNameValuePair("Min", String.valueOf(chart.getMinute()).trim());
        list.add(param);

        param = new BasicNameValuePair("Sec", String.valueOf(chart.getSecond()).trim());
        list.add(param);


        param = new BasicNameValuePair("Place", chart.getPlaceName().trim());
        list.add(param);

        param = new BasicNameValuePair("LongDeg", chart.getLonDeg().trim());
        list.add(param);

        param = new BasicNameValuePair("LongMin", chart.getLonMin().trim());
        list.add(param);

        param = new BasicNameValuePair("LongEW", chart.getLonDir().trim());
        list.add(param);

        param = new BasicNameValuePair("LatDeg", chart.getLatDeg().trim());
        list.add(param);

        param = new BasicNameValuePair("LatMin", chart.getLatMin().trim());
        list.add(param);

        param = new BasicNameValuePair("LatNS", chart.getLatDir().trim());
        list.add(param);

        // Ayanamsa, Isapi and kphn are fixed values and are not read from the chart.
        param = new BasicNameValuePair("Ayanamsa", "0");
        list.add(param);

        param = new BasicNameValuePair("timezone", String.valueOf(chart.getTimezoneOffset()).trim());
        list.add(param);


        param = new BasicNameValuePair("DST", String.valueOf(chart.getDst()).trim());
        list.add(param);

        param = new BasicNameValuePair("Isapi", "1");
        list.add(param);

        // The online chart id is sent as stored, without trim, unlike the other chart fields.
        param = new BasicNameValuePair("ChartId", chart.getOnlineChartId());
        list.add(param);

        param = new BasicNameValuePair("kphn", "1");
        list.add(param);

        // UserId and Password are left out of the log
        AppUtils.log("URLL POST ", list.subList(2, list.size()).toString());

        return list;
    }

    /**
     * Unlike the other builders, this one writes nothing to the log.
     */
    private List<NameValuePair> buildChartQueryParams(String chartId) {
        BasicNameValuePair param;
        List<NameValuePair> list = new ArrayList<NameValuePair>(
                4);

        param = new BasicNameValuePair("UserId", userId);
        list.add(param);

        param = new BasicNameValuePair("Password", password);
        list.add(param);

        param = new BasicNameValuePair("ChartId", chartId);
        list.add(param);

        param = new BasicNameValuePair("Isapi", "1");
        list.add(param);

        return list;
    }

    private List<NameValuePair> buildChartIdParams(String chartId) {
        BasicNameValuePair param;
        List<NameValuePair> list = new ArrayList<NameValuePair>(
                3);

        param = new BasicNameValuePair("UserId", userId);
        list.add(param);

        param = new BasicNameValuePair("Password", password);
        list.add(param);

        // The field name here is chartId, while the save and open requests send ChartId.
        param = new BasicNameValuePair("chartId", chartId);
        list.add(param);

        // UserId and Password are left out of the log
        AppUtils.log("URLL POST ", list.subList(2, list.size()).toString());

        return list;
    }


    /**
     * Returns the chartid of a save reply, or -1. If chartid is absent or not numeric, msgcode is
     * read instead. When msgcode equals AppConstants.chartLimitMsgCode, AppConstants.offlineOnly is
     * set to true.
     */
    private long parseChartId(String reply) throws Exception {

        Document document = XmlUtils.parseXml(reply);
        long chartId = -1;
        int length = document.getChildNodes().getLength();
        NodeList products;

        // The product list is built before the length check, but only the older-device branch
        // reads it.
        products = document.getElementsByTagName("product");

        if (length > 0) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {

                XPath xPath = XPathFactory.newInstance().newXPath();
                try {
                    NodeList nodes = (NodeList) xPath.evaluate("/product/chartid",
                            document, XPathConstants.NODESET);
                    // Surrounding spaces are trimmed first, so " 42 " gives 42. A missing chartid
                    // makes item(0) null, which throws and moves control to the msgcode lookup.
                    chartId = Long.valueOf(nodes.item(0).getTextContent().trim());
                } catch (Exception e) {
                    // This lookup is not guarded. If msgcode is also missing or not numeric, the
                    // exception leaves parseChartId and reaches submitChart's caller.
                    int statusCode = Integer.valueOf(((NodeList)xPath.evaluate("/product/msgcode",
                            document, XPathConstants.NODESET)).item(0).getTextContent());
                    if(statusCode == AppConstants.chartLimitMsgCode) AppConstants.offlineOnly = true;

                }
            } else {
                try {
                    // When several product elements exist, the last chartid read wins. A bad value
                    // stops the loop and falls through to the msgcode check.
                    for (int i = 0; i < products.getLength(); i++) {
                        Element product = (Element) products.item(i);
                        chartId = Long.valueOf(XmlUtils.getChildText(product, "chartid").trim());
                    }
                } catch (Exception e) {
                    // This branch stays -1 when no product element holds a readable msgcode. The
                    // loop takes the last product's code.
                    int statusCode = -1;
                    for (int i = 0; i < products.getLength(); i++) {
                        Element product = (Element) products.item(i);
                        statusCode = Integer.valueOf(XmlUtils.getChildText(product, "msgcode"));
                    }
                    if(statusCode == AppConstants.chartLimitMsgCode) AppConstants.offlineOnly = true;
                }
            }
        }

        return chartId;
    }

    private int parseMsgCode(String reply) {

        // -1 is returned when the document is empty or no msgcode can be read.
        int statusCode = -1;

        Document document = XmlUtils.parseXml(reply);
        int length = document.getChildNodes().getLength();
        NodeList products;

        products = document.getElementsByTagName("product");

        if (length > 0) {
            // The outer catch absorbs NullPointerException and NumberFormatException from either
            // branch. statusCode keeps whatever value it had when the failure happened, which in
            // these cases is still -1.
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {

                    XPath xPath = XPathFactory.newInstance().newXPath();
                    try {
                        NodeList nodes = (NodeList) xPath.evaluate("/product/msgcode",
                                document, XPathConstants.NODESET);
                        // The text is not trimmed, so a msgcode with surrounding spaces fails
                        // Integer.valueOf, and the outer catch leaves -1.
                        statusCode = Integer.valueOf(nodes.item(0).getTextContent());
                    } catch (XPathExpressionException e) {
                        e.printStackTrace();
                        statusCode = -1;
                    }

                } else {

                    for (int i = 0; i < products.getLength(); i++) {
                        Element product = (Element) products.item(i);
                        statusCode = Integer.valueOf(XmlUtils.getChildText(product, "msgcode"));
                    }
                }
            } catch (Exception e) {

            }
        }

        return statusCode;
    }

    /**
     * CDATA markers and every '&' are removed before parsing so the text parses as plain content.
     * "A & B" arrives as "A  B", and an escaped "&amp;" arrives as "amp;".
     */
    private void parseChartResponse(String reply) {
        Document document = XmlUtils.parseXml(reply.replace("<![CDATA[", "").replace("]]>", "")
                .replace("&", ""));
        // The product elements are found anywhere in the document, while the XPath parser looks
        // them up only as the root element.
        NodeList products = document.getElementsByTagName("product");

        // Without a product element, chartData stays null.
        if (products.getLength() > 0) {
            // Both parsers write chartData and reset it to null on any failure.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                parseChartByXPath(products, document);
            } else
                parseChartNodes(products);
        }

    }

    private void parseChartNodes(NodeList products) {

        try {
            // A new object is set up before any field is read, so a failed parse never leaves a
            // half-filled chart from an earlier call.
            chartData = new BirthDetails();
            Element product = (Element) products.item(0);
            chartData.setOnlineChartId(XmlUtils.getChildText(product, "chartid").trim());
            chartData.setName(XmlUtils.getChildText(product, "chartname").trim());
            // Only the first character is kept, so "Male" becomes "M". An empty gender throws
            // StringIndexOutOfBoundsException, and the chart becomes null.
            chartData.setSex(String.valueOf(XmlUtils.getChildText(product, "gender").trim().charAt(0)));

            String tempDate = XmlUtils.getChildText(product,
                    "date_of_birth").trim();
            String tempTime = XmlUtils.getChildText(product,
                    "time_of_birth").trim();
            // The date and time parts are separated by '$'. For example, "12$5$1990" gives the date
            // parts {"12","5","1990"}, and a time of "10$30" gives {"10","30"}. Fewer parts throw
            // ArrayIndexOutOfBoundsException.
            String date = tempDate.replace("$", "/");
            String time = tempTime.replace("$", "/");
            String[] dateParts = date.split("/");
            String[] timeParts = time.split("/");
            chartData.setDay(dateParts[0].trim());

            chartData.setMonth(dateParts[1].trim());
            chartData.setYear(dateParts[2].trim());

            chartData.setHour(timeParts[0].trim());
            chartData.setMinute(timeParts[1].trim());

            chartData.setPlaceName(XmlUtils.getChildText(product, "place_of_birth").trim());
            chartData.setLonDeg(XmlUtils.getChildText(product, "longdeg").trim());

            chartData.setLonMin(XmlUtils.getChildText(product, "longmin").trim());
            chartData.setLatDeg(XmlUtils.getChildText(product, "latdeg").trim());

            chartData.setLatMin(XmlUtils.getChildText(product, "latmin").trim());
            chartData.setLonDir(XmlUtils.getChildText(product, "longEW").trim());

            chartData.setLatDir(XmlUtils.getChildText(product, "latNS").trim());


            // The timezone tag is looked up through ChartDao. When no row matches, the timezone
            // label and offset keep their defaults, but the rest of the chart is kept.
            ChartDao chartDao = new ChartDao(context);
            // A null from getChildText, for a missing tag, would throw NullPointerException at
            // trim and discard the whole chart through the catch below.
            PlaceDetails place = chartDao.getTimeZoneByValue(XmlUtils.getChildText(product, "timezone").trim());
            if (place != null) {
                chartData.setTimezoneLabel(place.getTimezoneName());
                chartData.setTimezoneOffset(String.valueOf(place.getTimezoneOffset()));
            }

        } catch (Exception e) {
            // Any missing tag, short date or time, or lookup failure makes the whole chart null
            // rather than partly filled.
            chartData = null;
        }
    }

    private void parseChartByXPath(NodeList products, Document document) {
        try {
            // Same field order and same setters as parseChartNodes, found through absolute
            // /product paths instead of a tag walk.
            chartData = new BirthDetails();

            // A new XPath object is made for each field. A missing tag gives an empty NodeList,
            // and item(0) then returns null, which throws and lands in the catch.
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/chartid", document, XPathConstants.NODESET);
            chartData.setOnlineChartId(nodes.item(0).getTextContent().trim());

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/chartname", document, XPathConstants.NODESET);
            chartData.setName(nodes.item(0).getTextContent().trim());

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/gender", document, XPathConstants.NODESET);
            // Keeps only the first character of the gender, as in parseChartNodes. An empty value
            // throws, and chartData becomes null.
            chartData.setSex(String.valueOf(nodes.item(0).getTextContent().trim().charAt(0)));

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/date_of_birth", document, XPathConstants.NODESET);
            String date = nodes.item(0).getTextContent().trim().replace("$", "/");
            String[] dateParts = date.split("/");
            chartData.setDay(dateParts[0].trim());
            chartData.setMonth(dateParts[1].trim());
            chartData.setYear(dateParts[2].trim());

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/time_of_birth", document, XPathConstants.NODESET);
            // The time text is not trimmed before splitting, but each part is trimmed, so " 10$30
            // " still gives hour "10" and minute "30".
            String time = nodes.item(0).getTextContent().replace("$", "/");
            String[] timeParts = time.split("/");
            chartData.setHour(timeParts[0].trim());
            chartData.setMinute(timeParts[1].trim());

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/place_of_birth", document, XPathConstants.NODESET);
            chartData.setPlaceName(nodes.item(0).getTextContent().trim());

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/longdeg", document, XPathConstants.NODESET);
            chartData.setLonDeg(nodes.item(0).getTextContent().trim());

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/longmin", document, XPathConstants.NODESET);
            chartData.setLonMin(nodes.item(0).getTextContent().trim());

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/longEW", document, XPathConstants.NODESET);
            chartData.setLonDir(nodes.item(0).getTextContent().trim());

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/latdeg", document, XPathConstants.NODESET);
            chartData.setLatDeg(nodes.item(0).getTextContent().trim());

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/latmin", document, XPathConstants.NODESET);
            chartData.setLatMin(nodes.item(0).getTextContent().trim());

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/latNS", document, XPathConstants.NODESET);
            chartData.setLatDir(nodes.item(0).getTextContent().trim());

            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate("/product/timezone", document, XPathConstants.NODESET);
            ChartDao chartDao = new ChartDao(context);
            // The same timezone lookup as in parseChartNodes. When nothing matches, the chart
            // keeps the default timezone label and offset.
            PlaceDetails place = chartDao.getTimeZoneByValue(nodes.item(0).getTextContent().trim());
            if (place != null) {
                chartData.setTimezoneLabel(place.getTimezoneName());
                chartData.setTimezoneOffset(String.valueOf(place.getTimezoneOffset()));
            }
        } catch (Exception e) {
            // Resetting here keeps fetchChart from returning a chart with only some fields set.
            chartData = null;
        }

    }

    private void parseChartNames(String reply) {

        Document document = XmlUtils.parseXml(reply.replace("<![CDATA[", "").replace("]]>", "")
                .replace("&", ""));

        // The tag names chartId and ChartName are case-sensitive and differ from the chartid and
        // chartname tags in the open-chart reply.
        NodeList chartIds = document.getElementsByTagName("chartId");
        // The row count comes from all chartId elements in the document. The name and id loops
        // below fill those rows by position.
        chartNames = new String[chartIds.getLength()][2];
        // An exception, for example from more ChartName elements than rows, is absorbed, and the
        // rows filled so far are kept. Rows without a name keep null in column 1.
        try {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {

                // Only chartId elements directly under a product root are read here, so the array
                // can be longer than this list and leave some ids null.
                NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath()
                        .evaluate("/product/chartId", document, XPathConstants.NODESET);
                for (int i = 0; i < nodes.getLength(); i++) {
                    chartNames[i][0] = nodes.item(i).getTextContent();
                }
                // Names are matched to ids only by order. With three ids and two names, row 2
                // keeps a null name.
                nodes = (NodeList) XPathFactory.newInstance().newXPath()
                        .evaluate("/product/ChartName", document, XPathConstants.NODESET);
                for (int i = 0; i < nodes.getLength(); i++) {
                    chartNames[i][1] = nodes.item(i).getTextContent();
                }
            } else {
                for (int i = 0; i < chartIds.getLength(); i++) {
                    Element chartIdEl = (Element) chartIds.item(i);
                    String chartId = XmlUtils.getChildText(chartIdEl, "chartId");
                    chartNames[i][0] = chartId;


                }
                // Names are looked up across the whole document, and each row's name comes from
                // the ChartName element at the same position.
                NodeList chartNameElements = document.getElementsByTagName("ChartName");
                for (int i = 0; i < chartNameElements.getLength(); i++) {
                    Element chartNameEl = (Element) chartNameElements.item(i);
                    String name = XmlUtils.getChildText(chartNameEl, "ChartName");
                    Log.d("OLH", name);
                    chartNames[i][1] = name;
                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * Holds the text set by the most recent parseStatus call, or "-1" if no login has run.
     */
    public String getStatusCode() {
        return statusCode;
    }
}
