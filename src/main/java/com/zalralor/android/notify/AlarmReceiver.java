/*
 * Runs the feed check on its own thread when the alarm broadcast arrives.
 */
package com.zalralor.android.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalralor.android.util.PrefUtils;

/**
 * Receives the hourly alarm (LibConstants.ALARM_ACTION) and checks the feed off the main thread.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		// goAsync keeps the broadcast alive after onReceive returns; the finally calls finish even
		// when dispatch throws, which releases it.
		final PendingResult result = goAsync();
		// Done before the thread starts so the PrefUtils calls that take no context find their
		// preferences.
		PrefUtils.init(context);
		new Thread(new Runnable() {
			public void run() {
				try {
					new NotificationDispatcher(context.getApplicationContext(), 0, null, 0).dispatch();
				} finally {
					result.finish();
				}
			}
		}).start();
	}
}
