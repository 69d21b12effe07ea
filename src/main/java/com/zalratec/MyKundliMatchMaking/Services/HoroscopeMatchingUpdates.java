/*
 * A started service that checks the clock every ten seconds on a Timer thread and posts an
 * auto-cancelling notification when the time falls just after 7:00. onCreate looks up the
 * NotificationManager, onStartCommand schedules the repeating check, and onDestroy cancels the
 * timer that every scheduled task shares.
 */
package com.zalratec.MyKundliMatchMaking.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zalratec.MyKundliMatchMaking.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class HoroscopeMatchingUpdates extends Service {

    private Timer timer = new Timer();
    private NotificationManager notificationManager;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        scheduleUpdates();
        // START_STICKY asks the system to recreate the service after it is killed, which starts
        // the polling again.
        return START_STICKY;
    }

    private void scheduleUpdates() {
        // The first run happens at once (delay 0), and later runs follow every 10 * 1000 ms, that
        // is 10 seconds, on the timer's own background thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                showMorningNotification();
            }

        }, 0, 10 * 1000);
    }


    private void showMorningNotification() {
        Date now = new Date();
        // The window is hour 7, minute 1 or 2, and second 1 to 19. With 10-second polling,
        // 07:01:05 and 07:01:15 can both match, and reusing id 1974 replaces the earlier
        // notification instead of stacking a second one.
        if (now.getHours() == 7 && now.getMinutes() > 0 && now.getMinutes() < 3 && now.getSeconds() > 0 && now.getSeconds() < 20) {
            // Set the icon, scrolling text and timestamp
            Notification notification = new Notification(R.drawable.notification_icon, this.getResources().getString(R.string.Var_Notification_Title), System.currentTimeMillis());

            notification.flags = Notification.FLAG_AUTO_CANCEL;

            // Send the notification to the system.
            notificationManager.notify(1974, notification);
        }

    }


}
