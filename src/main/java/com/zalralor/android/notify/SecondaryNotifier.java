/*
 * Creates an ArticleNotifier for the stored second source, passing the schedule id and source name
 * through unchanged.
 */
package com.zalralor.android.notify;

import android.content.Context;

/**
 * Notifier for a stored second article source; it follows the same window rules as
 * ArticleNotifier.
 */
public class SecondaryNotifier extends ArticleNotifier {

	public SecondaryNotifier(Context context, int scheduleId, String blogName) {
		super(context, scheduleId, blogName);
	}
}
