/*
 * Holds the notification settings and the process-wide mutable state shared by the feed check. The
 * feed and article addresses are copied from the app's config class when this class loads, and
 * every static here starts again from its initial value when the process restarts.
 */
package com.zalralor.android.util;

import com.zalralor.android.common.LibConstants;

/**
 * Settings and shared state of the article notifications.
 */
public class AppConstants {

	public static String FEED_URL = com.zalratec.MyKundliMatchMaking.config.AppConstants.feedUrl;
	public static String ARTICLE_URL = com.zalratec.MyKundliMatchMaking.config.AppConstants.astrologyUrl;
	public static String NOTIFICATION_URL = "https://astrology.portal.example/notifications";
	public static String PLACE_SEARCH_URL = "https://places.portal.example/places/search";
	public static String PLACE_DETAIL_URL = "https://places.portal.example/places/detail";

	/**
	 * Same key as LibConstants.KEY_SOURCE, so both names read one intent extra.
	 */
	public static final String KEY_BLOG_NAME = LibConstants.KEY_SOURCE;
	public static final String KEY_NOTIFICATION_COUNT = "NotificationCount";
	public static final String CHANNEL_ID = "horoscopenotification";
	public static final String NOTIFICATION_TYPE_ARTICLE = "article";

	/** Set while a feed check runs. */
	public static boolean isChecking = false;

	/** State of the current check: the last announced article, today and the daily window. */
	public static String lastBlogId = "";
	public static String todayDate = "";
	public static int roundFirst = 0;
	public static int roundSecond = 0;
}
