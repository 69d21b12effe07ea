/*
 * Handles incoming Firebase Cloud Messaging messages. The data payload is only logged. When a
 * notification payload is present, its title and body are posted as a system notification that
 * opens the splash screen. On Android O and newer, the posting step first registers the channel
 * that the builder refers to by the same id.
 */
package com.zalratec.MyKundliMatchMaking.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.UI.Act.MyKundliSplash;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	public static String logTag = "FIREBASE NOTIFICATION ";
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);
		// A null message returns before any field is read.
		if (remoteMessage == null)
			return;

		Log.d(logTag, "From: " + remoteMessage.getFrom());

		// Data pairs are converted to JSON only for logging; nothing else in this service reads
		// them.
		if (remoteMessage.getData().size() > 0) {
			Log.d(logTag, "Message data payload: " + remoteMessage.getData());
			Map<String, String> data = remoteMessage.getData();
			JSONObject jsonObject = new JSONObject(data);
			Log.d(logTag, "Message data " + jsonObject.toString());
		}

		try {
			// Messages with only a data payload reach here without a notification part, so nothing
			// is shown for them.
			if (remoteMessage != null && remoteMessage.getNotification() != null) {
				showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showNotification(String title, String body) {
		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Intent openAppIntent = new Intent(getApplicationContext(), MyKundliSplash.class);
		openAppIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 and flags 0 mean every notification's tap target is the same
		// PendingIntent to the splash screen. The single-top and clear-top flags bring an existing
		// splash instance forward instead of stacking another one.
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, openAppIntent, 0);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel id must match the one passed to the builder below, or the notification
			// has no channel on Android O and newer. The channel is created on every call.
			NotificationChannel notificationChannel = new NotificationChannel("HoroscopeMatching", "Notification", NotificationManager.IMPORTANCE_MAX);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.enableVibration(true);
			notificationManager.createNotificationChannel(notificationChannel);
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "HoroscopeMatching")
				.setSmallIcon(R.drawable.icon).setContentTitle(title)
				.setAutoCancel(true)
				.setSound(soundUri)
				.setContentText(body).setContentIntent(contentIntent)
				.setLargeIcon(icon)
				.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_MAX);

		// The id is the current time in milliseconds cast to int, so messages posted in different
		// milliseconds get separate entries instead of replacing each other.
		notificationManager.notify((int) System.currentTimeMillis(), builder.build());
	}

}
