/*
 * Holds the library's shared keys and values: the utm_campaign name, a mutable static the app can
 * change at run time, the alarm action and the article source extra.
 */
package com.zalralor.android.common;

/**
 * Constants shared by the library's screens and the apps that use it.
 */
public class LibConstants {

	/** Campaign name added to the portal links as utm_campaign. */
	public static String utmCampaign = "matchmaking_app";

	/** Broadcast action of the hourly alarm that checks for new articles. */
	public static final String ALARM_ACTION = "com.zalralor.android.action.ARTICLE_ALARM";

	/** Intent extra that names the article source. */
	public static final String KEY_SOURCE = "KEY_BLOG_NAME";

	/**
	 * Same string as KEY_SOURCE, so an extra put under one name is read under the other.
	 */
	public static final String EXTRA_TO_SHOW = KEY_SOURCE;
}
