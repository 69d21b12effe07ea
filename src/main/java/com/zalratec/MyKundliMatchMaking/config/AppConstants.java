/*
 * Holds the app's shared settings and state as public static fields: service and web URLs,
 * analytics screen and event names, lookup name tables for the match report, index constants, and
 * the live objects for the current match (both charts, points, report text, fonts, database
 * handle, screen size). Only consultUrl, astrologersUrl, compatibilityUrl and feedbackEmails are
 * final. Any class can reassign every other field, and all readers then see the new value. Static
 * initializers run top to bottom once, when the class loads, so fields built from earlier fields
 * copy those values at that moment.
 */
package com.zalratec.MyKundliMatchMaking.config;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.zalralor.android.common.LibConstants;
import com.zalratec.MyKundliMatchMaking.model.BirthDetails;
import com.zalratec.MyKundliMatchMaking.model.MatchPoints;
import com.zalratec.MyKundliMatchMaking.model.MatchReportText;

/**
 * Holds the constants which are used across the classes.
 */
public class AppConstants {

	/**
	 * Starts with "&", so it can only follow a URL that already has a query string;
	 * compatibilityUrl appends it after its utm parameters.
	 */
	public static String hideFooterParam = "&hidefooterlink=1";
	/**
	 * Ends with "=", and compatibilityUrl ends with this text, so a caller must append the
	 * language value after compatibilityUrl.
	 */
	public static String languageCodeParam = "&languagecode=";
	/**
	 * consultUrl and astrologersUrl copy this value when the class loads, so reassigning utmParam
	 * later does not change those two URLs.
	 */
	public static String utmParam = "&f=1";
	public static String showInterstitialKey = "SHOW_INTERSTETIAL_ADV";
	public static boolean interstitialEnabled = true;
	public static String bannerAdUnit = "YOUR_BANNER_AD_UNIT_ID";
	public static String interstitialAdUnit = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static boolean networkAvailable = false;
	public static int launchCount = 0;
	public static int typeOne = 1;
	public static int typeTwo = 2;
	public static int typeThree = 3;
	public static boolean adsShown = false;
	public static int dayLimit = 7;
	public static String currentScreen = "";
	public static String shareMessage = "Try this amazing Horoscope Matching Android app";
	public static String playStoreUrl = "https://market.android.com/details?id=com.zalratec.MyKundliMatchMaking&feature=search_result";
	public static String feedUrl = "http://feeds.feedburner.com/example/GiaE?format=xml";
	public static String analyticsId = "YOUR_ANALYTICS_TRACKING_ID";
	public static String supportEmail = "info@consult.example";
	public static String feedbackSubject = "Feedback from Android Horoscope Matching";
	public static String supportPhone = "+00-000-000-0000";
	public static String publisherName = "Zalratec";
	public static boolean debugMode = false;
	/**
	 * The campaign value from LibConstants is read once during class initialization; the field is
	 * not final, so other code may still replace the whole URL.
	 */
	public static String portalUrl = "https://www.portal.example/?src=10&utm_source=android&utm_medium=hyperlink&utm_campaign="
			+ LibConstants.utmCampaign;
	public static String portalHindiUrl = "https://hindi.portal.example/?src=10&utm_source=android&utm_medium=hyperlink&utm_campaign=" + LibConstants.utmCampaign;
	public static boolean fromNotification = false;

	public static String interstitialAdId = "YOUR_SECOND_INTERSTITIAL_AD_UNIT_ID";

	/**
	 * The Constant lineSeparator.
	 */
	public static String lineSeparator = System
			.getProperty("line.separator");

	/**
	 * <b>Holds the screen width.</b>
	 * 
	 */
	public static int screenWidth = 320;

	/**
	 * <b>Holds the screen height.</b>
	 */
	public static int screenHeight = 240;

	/**
	 * <b>Holds the central object associated with input data.</b>
	 */
	public static BirthDetails boyChart = new BirthDetails();
	/**
	 * Each chart starts as a new BirthDetails, whose constructor fills in the default place
	 * fields. Screens share these two instances, so a change made through one screen's reference
	 * is seen by every other reader.
	 */
	public static BirthDetails girlChart = new BirthDetails();

	/**
	 * Stays null until some code assigns it, so readers must check for null first.
	 */
	public static MatchReportText reportText = null;

	/**
	 * The values 0 and 1 equal genderMale and genderFemale.
	 */
	public static int boyChartType = 0;

	/** The mode single. */
	public static int girlChartType = 1;

	/**
	 * Built from literals only; the %3D and %26 in the referrer are percent-encoded "=" and "&",
	 * so the referrer parameters reach the store as one value.
	 */
	public static String shareAppText = "Try this amazing app on your Android phone-\n"
			+ " App Name: Horoscope Matching\n"
			+ "URL:https://play.google.com/store/apps/details?id=com.zalratec.MyKundliMatchMaking&referrer=utm_source%3Dandroid%26utm_medium%3Dhyperlink%26utm_campaign%3Dshare";

	/**
	 * Both paints start null and stay null until assigned.
	 */
	public static Paint titlePaint = null, textPaint = null;

	/**
	 * Analytics Screen keys
	 */
	public static String boyBirthScreen = "Open-Boy-Birth-Detail-Screen";
	public static String girlBirthScreen = "Open-Girl-Birth-Detail-Screen";
	public static String matchResultScreen = "Match-Result-Screen";

	/**
	 * Analytics Event keys
	 */
	public static String[] detailsEvents = { "Matching-Points-Details",
			"Varna-Details", "Vasya-Details", "Tara-Details", "Yoni-Details",
			"Maitri-Details", "Gana-Details", "Bhooket-Details",
			"Nadi-Details" };
	public static String visitedPortalEvent = "Visited-Astrosage.Com";
	public static String shareAppEvent = "Share-App";
	public static String feedbackEvent = "Feedback";
	public static String rateAppEvent = "Rate-App-on-Google-Play";
	public static String openShopEvent = "Open-Astro-Shop";
	public static String openShopNotifEvent = "Open-Astro-Shop-From-Notification-Screen";
	public static String askAstrologerEvent = "Open-Ask-Our-Astrologer";
	public static String askAstrologerNotifEvent = "Open-Ask-Our-Astrologer-From-Notification-Screen";
	public static String mobileSiteNotifEvent = "Open-m.astrosage.com-From-Notification-Screen";
	public static String noBirthDateEvent = "No-Birth-Date-Time";
	public static String checkedArticlesEvent = "Checked-Astrosage-Articles-Blog";

	/**
	 * Analytics Custom Dimension
	 */
	public static String screenKey = "SCREEN";
	public static String launchKey = "LAUNCH";
	public static String userDecisionKey = "USER_OTHER_DECISIONS";

	public static String userCreatedAccountEvent = "User-Created-Account";
	public static String userLoggedInEvent = "User-Logged-In";
	public static String userForgotPasswordEvent = "User-Forget-Password";
	public static String savedChartEvent = "Saved-Chart-On-Server";
	public static String openedOnlineChartEvent = "Opened-Online-Chart";
	public static String deletedOnlineChartEvent = "Deleted-Online-Chart";
	public static String selectedEnglishEvent = "User-Selected-English";
	public static String selectedHindiEvent = "User-Selected-Hindi";

	/**
	 * Final and evaluated once: the result is the base URL, then LibConstants.utmCampaign, then
	 * "&f=1" from utmParam, whatever utmParam holds later.
	 */
	public static final String consultUrl = "https://www.consult.example/mobile/?src=10&utm_source=android&utm_medium=hyperlink&utm_campaign="
			+ LibConstants.utmCampaign + AppConstants.utmParam;
	public static final String astrologersUrl = "https://consult.example/mobile/astrologers.asp?src=10&utm_source=android&utm_medium=hyperlink&utm_campaign="
			+ LibConstants.utmCampaign + AppConstants.utmParam;

	/**
	 * Ends with "&languagecode=" with no value, so the caller must append one before loading this
	 * URL.
	 */
	public static final String compatibilityUrl = "https://m2.portal.example/compatibility/?src=10&utm_source=android&utm_medium=hyperlink&utm_campaign="
			+ LibConstants.utmCampaign + AppConstants.hideFooterParam + AppConstants.languageCodeParam;

	/**
	 * The Enum StorageMode.
	 */
	public static enum StorageMode {
		/**
		 * Ordinals follow declaration order (DATABASE 0, CUSTOME 1, GMAP 2), so reordering or
		 * inserting constants changes ordinal() and any value compared with it.
		 */
		DATABASE,
		CUSTOME,
		GMAP
	}

	/**
	 * Where the boy's birth place came from: the city list, typed-in coordinates or map/GPS.
	 */
	public static StorageMode boyPlaceSource = StorageMode.DATABASE;

	/**
	 * Where the girl's birth place came from. Both default to DATABASE.
	 */
	public static StorageMode girlPlaceSource = StorageMode.DATABASE;

	public static int indexStart = 0;

	public static int indexEnd = 1;

	/**
	 * Like the other typefaces, this one is null until assigned; headingTypeface is set to null
	 * explicitly, which is the same default.
	 */
	public static Typeface regularTypeface;

	public static Typeface mediumTypeface;

	public static Typeface boldTypeface;

	/**
	 * The generic heading font.
	 */
	public static Typeface headingTypeface = null;

	public static Typeface lightTypeface;

	/**
	 * Null until a database is assigned here; every access must happen after that assignment.
	 */
	public static SQLiteDatabase database;

	public static String[] resultHeadings;

	/**
	 * genderMale 0 and genderFemale 1 also index the genders array, e.g. genders[genderFemale] is
	 * "Female".
	 */
	public static int genderMale = 0;

	public static int genderFemale = 1;

	/**
	 * The value is copied at class init, so reassigning genderMale later does not change
	 * defaultLanguage. Likewise, selectedLanguage keeps the value it copied from defaultLanguage.
	 */
	public static int defaultLanguage = genderMale;

	public static int altLanguage = genderFemale;

	public static int selectedLanguage = defaultLanguage;

	public static String enabledFeatures = "11000000000";

	public static String freeKundliXmlUrl = "http://akxml.portal.example/freekphorary/chartxmlv2.asp";
	/**
	 * Two entries in the order of genderMale and genderFemale.
	 */
	public static String[] genders = { "Male", "Female" };

	/**
	 * Sixteen names.
	 */
	public static String[] animalNames = { "Horse", "Goat", "Snake", "Cat",
			"Rat", "Buffalo", "Deer", "Dog", "Mangoose", "Lion", "Elephant",
			"Bull", "Tiger", "Monkey", "Cow", "Sheep" };

	/**
	 * Twenty-seven entries, the same count as nakshatraNames. Entries repeat ("Female Tiger" sits
	 * at indexes 10 and 15) and letter case varies, so look entries up by index rather than by
	 * searching for text.
	 */
	public static String[] animalGenderPairs = { "Male horse",
			"Male Elephant", "Female Goat", "Male Snake", "Female Elephant",
			"Male Dog", "Female Cat", "Male Goat", "Male Cat", "Male Rat",
			"Female Tiger", "Male Ox", "Female buffalo", "Male Tiger",
			"Male buffalo", "Female Tiger", "Female Deer", "Male Deer",
			"Female Dog", "Male Monkey", "Female Cow", "Female Monkey",
			"Female Lion", "Female Monkey", "Male Lion", "Female Cow",
			"Female Elephant" };
	/**
	 * Seven entries, with the last name shortened to "Sat".
	 */
	public static String[] planetNames = { "Sun", "Moon", "Mars", "Mercury",
			"Jupiter", "Venus", "Sat" };

	/**
	 * gradeNames and gunaTypeNames each hold three entries.
	 */
	public static String[] gradeNames = {
			"Athamam", "Mathimam",
			"Uthamam" };
	public static String[] gunaTypeNames = {
			"Deva", "Manusha",
			"Rakshasa" };

	public static String[] ashtakootParts = { "PADA", "OORU",
			"NABHI", "KANTA",
			"SIRA" };

	public static String[] nakshatraNames = { "Aswini", "Bharani", "Krithika",
			"Rohini", "Mrigashiras", "Aardhra", "Punarvasu", "Pushyami",
			"Ashlesha", "Magha", "PoorvaPhalguni", "Uthraphalguni", "Hastha",
			"Chitra", "Swaathi", "Vishaakha", "Anuraadha", "Jyeshta", "Moola",
			"Poorvashaada", "Uthrashaada", "Shraavan", "Dhanishta",
			"Shathabhisha", "Poorvabhadra", "Uthrabhadra", "Revathi" };

	/**
	 * Twelve names.
	 */
	public static String[] rashiNames = { "Mesha", "Vrisha", "Mithuna",
			"Karka", "Simha", "Kanya", "Tula", "Vrischika", "Dhanu", "Makara",
			"Kumbha", "Meena" };

	/**
	 * The koota indexes run from 0 to 9: eight kootas, then the total at 8 and the remark at 9, so
	 * an array read through them needs ten slots. In detailsEvents the eight koota events sit at
	 * 1..8, one past these indexes, because entry 0 is the overall points event.
	 */
	public static int kootaVarnaIndex = 0;

	public static int kootaVashyaIndex = 1;

	public static int kootaTaraIndex = 2;

	public static int kootaYoniIndex = 3;

	public static int kootaMaitriIndex = 4;

	public static int kootaGanaIndex = 5;

	public static int kootaBhakootIndex = 6;

	public static int kootaNadiIndex = 7;

	/**
	 * The total slot follows directly after the eight koota slots.
	 */
	public static int kootaTotalIndex = 8;

	public static int kootaRemarkIndex = 9;

	public static int minPoints = 0;

	public static int thresholdThree = 3;

	public static int thresholdSix = 6;

	public static int thresholdSeven = 7;
	public static int thresholdEleven = 11;
	public static int thresholdFortyFive = 45;
	public static int menuTextSize = 19;
	public static int thresholdSixteen = 16;
	public static String matchReportUrl = "http://app2.portal.example/match-making-xml/MatchMakingReportV2.asp";

	/**
	 * "VA" is a prefix of "VAS", so these codes must be compared as whole strings; a startsWith
	 * test for "VA" would also match the vashya code.
	 */
	public static String varnaCode = "VA";
	public static String vashyaCode = "VAS";
	public static String taraCode = "TA";
	public static String yoniCode = "YON";
	public static String ganaCode = "GAN";
	public static String nadiCode = "NA";
	public static String rashiCode = "RAS";
	public static String bhakootCode = "BH";

	/**
	 * Null until some code assigns it, like reportText.
	 */
	public static MatchPoints matchPoints = null;

	public static int forgotPasswordPage = 1;

	public static int registerPage = 0;

	/**
	 * Unlike the chart URLs below, this URL carries no query string.
	 */
	public static String registerUrl = "https://app2.portal.example/devices/app-kundli/register.asp";
	public static String forgotPasswordUrl = "https://app2.portal.example/devices/app-kundli/forgetPassword.asp?ismobileapp=1";
	public static String loginCheckUrl = "https://api2.portal.example/as/userlogincheckV4.asp";
	public static String resetPasswordUrl = "https://api2.service.example/api/reset-password-v3.asp";
	/**
	 * Has no "?", so the caller must add the query separator itself.
	 */
	public static String timeZoneUrl = "http://api.geonames.org/timezone";

	/**
	 * These four URLs end with "?", so the first parameter is appended directly, without a leading
	 * "&".
	 */
	public static String chartNamesUrl = "https://app2.portal.example/app-xml/chartnamebyuserid-xml.asp?";
	public static String openChartUrl = "https://app2.portal.example/app-xml/openchart-xml.asp?";
	public static String saveChartUrl = "https://app2.portal.example/app-xml/savechart-xml.asp?";
	public static String deleteChartUrl = "https://app2.portal.example/app-xml/deletechart-xml.asp?";

	public static boolean offlineOnly = false;

	public static int chartLimitMsgCode = 2;

	/**
	 * langNone and langEnglish are both 0, so a stored 0 cannot tell "no language" from English.
	 */
	public static int langEnglish = 0;

	public static int langHindi = 1;

	public static int langOther = 2;

	public static int langNone = 0;

	/**
	 * The final modifier fixes only the array reference; its element can still be replaced at run
	 * time.
	 */
	public static final String[] feedbackEmails = { "feedback@portal.example" };

	public static String analyticsLabelKey = "label";
	public static String itemClickEvent = "item_click";
	public static String paymentFailedEvent = "payment_failed";
	public static String openScreenEvent = "open_screen";
	public static String deeplinkClickEvent = "deeplink_click";
	public static String notificationEvent = "notification";
	public static String signInOutEvent = "sign_in_out_sucess";
	public static String exitYesEvent = "exit_yes";
	public static String exitNoEvent = "exit_no";
	public static String notificationSettingEvent = "notification_setting";
	public static String articleEvent = "atrsage_article";
	public static String changeLanguageEvent = "change_language";
	public static String aboutUsEvent = "activity_about_us";
	public static String portalActivityEvent = "activity_astrosage";
	public static String shareAppButtonEvent = "share_app";
	public static String loginButtonEvent = "login_btn";
	public static String feedbackButtonEvent = "feedback";
	public static String logoutButtonEvent = "logout_btn";


	public static String astrologyUrl = "https://astrology.portal.example";
	public static String jyotishUrl = "https://jyotish.portal.example";
	public static String mobileUrl = "https://m.portal.example/";
	public static String weeklyLoveUrl = "https://www.portal.example/horoscope/weekly-love-horoscope.asp";
	public static String horoscopeSiteUrl = "https://horoscope.portal.example/";

	public static String permissionDialogEvent = "permission_dialog_open";

	public static String permissionPrefKey = "permission_pref";

	public static String changePasswordEvent = "change_password_submit_click";

	public static String privacyPolicyEvent = "privacy_policy_click";
	public static String disclaimerEvent = "disclaimer_click";

	public static String legacyKey = "-1489918760";

}
