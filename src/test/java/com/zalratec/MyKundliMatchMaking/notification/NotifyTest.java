/*
 * Covers article notifications, push messages, the daily reminder and the connectivity flag. setUp
 * starts StandIn and caches the application, its notification manager and that manager's shadow.
 * The zone field keeps the default TimeZone so that restoreZone can put it back after clockAt
 * changes it. clockAt steers the app's idea of local time, and alarm fires the hourly broadcast
 * and waits for the receiver's worker thread. The article tests then inspect what was posted and
 * open the tap intent into the article screen. Other tests drive the push service, the token
 * service, the reminder service started with the app, and the connectivity receiver that sets
 * AppConstants.networkAvailable.
 */
package com.zalratec.MyKundliMatchMaking.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zalratec.MyKundliMatchMaking.UI.Act.MenuTest.MAIL;
import static com.zalratec.MyKundliMatchMaking.UI.Act.MenuTest.RATE;
import static com.zalratec.MyKundliMatchMaking.UI.Act.MenuTest.SHARE;
import static com.zalratec.MyKundliMatchMaking.UI.Act.MenuTest.describe;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zalralor.android.common.LibConstants;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.Services.HoroscopeMatchingUpdates;
import com.zalratec.MyKundliMatchMaking.StandIn;
import com.zalratec.MyKundliMatchMaking.UI.Act.ArticleActivity;
import com.zalratec.MyKundliMatchMaking.UI.Act.MyKundliSplash;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** J17 article notifications, J18 push messages, J19 the daily reminder, J20 the connectivity flag. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    /**
     * Captured when the test object is built, before any test changes the default zone, so that
     * restoreZone can undo clockAt.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The app reads the real clock in the default zone: pick a zone where "now" is this local time. */
    private static void clockAt(int hour, int minute, int second) {
        // Computes the offset that makes UTC now land on the wanted local time. At 15:00:00 UTC,
        // asking for 10:00 gives 36000000 − 54000000 = −18000000 ms, a zone five hours behind.
        long day = 24 * 3600 * 1000L;
        long wanted = (hour * 3600 + minute * 60 + second) * 1000L;
        // The zone has no daylight rules, so the offset applies unchanged, and the local time
        // drifts only by the time the test itself takes to run.
        TimeZone.setDefault(new SimpleTimeZone((int) (wanted - new Date().getTime() % day), "T"));
    }

    /** Fires the hourly alarm's broadcast and waits for the (unnamed) worker thread its receiver starts. */
    private void alarm() throws InterruptedException {
        // Snapshot of the live threads, so that threads started by the broadcast can be told apart
        // afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        app.sendBroadcast(new Intent(LibConstants.ALARM_ACTION));
        // Idling the main looper delivers the broadcast, so the receiver runs and starts its
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default Thread- name are joined, each for up to 30
            // seconds, so the test never waits on unrelated threads.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(30000);
            }
        }
    }

    @Test
    public void alarmPostsTheNewArticleOnceInsideAWindowAndItsTapOpensTheArticle() throws Exception {
        clockAt(13, 0, 0);
        alarm();
        assertEquals(0, notifications.size());
        clockAt(10, 0, 0);
        alarm();
        // At 13:00 nothing is posted while at 10:00 one notification is, so the check only runs
        // inside certain hours.
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Saturn transit & you", posted.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(posted.extras.getString(Notification.EXTRA_TEXT).startsWith("Saturn moves slowly"));
        // The channel registered under CHANNEL_ID must exist with notification-usage audio by the
        // time the article is posted.
        assertEquals(AudioAttributes.USAGE_NOTIFICATION, manager.getNotificationChannel(
                com.zalralor.android.util.AppConstants.CHANNEL_ID).getAudioAttributes().getUsage());

        // The saved tap intent is opened as the article screen; its title joins a site label and
        // the article title with " : ", and the page loaded is ARTICLE_URL with languagecode 0 and
        // the footer hidden.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        ActShowZalraTecArticles article = Robolectric.buildActivity(ActShowZalraTecArticles.class, tap).setup().get();
        assertEquals("StarPortal.example : Saturn transit & you",
                ((TextView) article.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals(com.zalralor.android.util.AppConstants.ARTICLE_URL + "?languagecode=0&hidefooterlink=1",
                shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());

        // The evening window checks again, but the feed's newest article is the one already shown.
        manager.cancelAll();
        // Clearing posted notifications first means a size of 0 afterwards shows nothing new was
        // posted at 18:00.
        clockAt(18, 0, 0);
        alarm();
        assertEquals(0, notifications.size());
    }

    @Test
    public void notificationsSwitchedOffFromTheArticleMenuPostNone() throws Exception {
        ActShowZalraTecArticles article = Robolectric.buildActivity(ActShowZalraTecArticles.class).setup().get();
        shadowOf(article).clickMenuItem(R.id.notification_choice);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing item 1 in the notification dialog switches notifications off, so the 10:00
        // alarm that posts in the first test posts nothing here.
        choice.getListView().performItemClick(null, 1, 1);
        clockAt(10, 0, 0);
        alarm();
        assertEquals(0, notifications.size());
    }

    @Test
    public void articleScreensLoadTheirPageAndTheirMenusWork() {
        // items and opened are paired by index: each menu item must start an activity that
        // MenuTest.describe renders as the matching string.
        int[] items = {R.id.share_application, R.id.feedback, R.id.rate_app, R.id.about_us, R.id.ask_astrologer, R.id.astro_shop};
        String[] opened = {SHARE, MAIL, RATE, "AboutUs", "GotoAstrosage " + AppConstants.astrologersUrl,
                "GotoAstrosage " + AppConstants.consultUrl};
        List<Class<? extends Activity>> screens = Arrays.asList(ActShowZalraTecArticles.class, ArticleActivity.class);
        // home and mobile are indexed by screen: the first screen uses the AppConstants URLs, and
        // the second its own blog and mobile pages.
        String[] home = {AppConstants.astrologyUrl, "http://blog.example"};
        String[] mobile = {AppConstants.mobileUrl, "http://mobile.example/"};
        for (int s = 0; s < screens.size(); s++) {
            Class<? extends Activity> screen = screens.get(s);
            Activity article = Robolectric.buildActivity(screen).setup().get();
            ShadowWebView page = shadowOf((WebView) article.findViewById(R.id.webview));
            assertEquals(home[s], page.getLastLoadedUrl());
            for (int i = 0; i < items.length; i++) {
                shadowOf(article).clickMenuItem(items[i]);
                assertEquals(opened[i], describe(shadowOf(article).getNextStartedActivity()));
            }
            shadowOf(article).clickMenuItem(R.id.goto_kundli);
            assertEquals(mobile[s], page.getLastLoadedUrl());
            // A BLOG_LINK_TO_SHOW extra equal to the home page makes the title show the
            // all-articles string after the site label.
            Activity linked = Robolectric.buildActivity(screen, new Intent().putExtra("BLOG_LINK_TO_SHOW", home[s])).setup().get();
            assertEquals("StarPortal.example : " + linked.getString(R.string.all_article),
                    ((TextView) linked.findViewById(R.id.textViewTitle)).getText().toString());
            // new_match starts the boy's form and finishes this article screen, so a fresh screen
            // is built below for the exit check.
            shadowOf(article).clickMenuItem(R.id.new_match);
            assertEquals("BoyParticulars", describe(shadowOf(article).getNextStartedActivity()));
            assertTrue(article.isFinishing());
            // Built and then paused, so the exit item is checked on a paused screen.
            Activity again = Robolectric.buildActivity(screen).setup().pause().get();
            shadowOf(again).clickMenuItem(R.id.exit);
            assertTrue(again.isFinishing());
        }
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheSplashAndTheTokenIsLogged() {
        // The message carries both a data map and a notification part, and the posted notification
        // takes its title and body from the notification part.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage("sender", Collections.singletonMap("k", "v"), new RemoteMessage.Notification("Title", "Body")));
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Title", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", posted.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the push notification must open the splash screen.
        assertEquals(MyKundliSplash.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        String token = com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
        // The token from FirebaseInstanceId must appear in a log line under the service's tag
        // after the refresh.
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseInstanceIDService").stream().anyMatch(l -> l.msg.contains(token)));
    }

    @Test
    public void reminderStartedWithTheAppPostsAt070110AndNotAt0800() throws Exception {
        // The application starts HoroscopeMatchingUpdates itself, and that intent is reused to
        // build the service twice below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HoroscopeMatchingUpdates.class.getName(), started.getComponent().getClassName());

        clockAt(8, 0, 0);
        Robolectric.buildService(HoroscopeMatchingUpdates.class, started).create().startCommand(0, 1);
        Thread.sleep(1000); // the first tick runs at once
        // At 08:00, nothing is posted after the first tick.
        assertEquals(0, notifications.size());

        clockAt(7, 1, 10);
        Robolectric.buildService(HoroscopeMatchingUpdates.class, started).create().startCommand(0, 1);
        // At 07:01:10 the reminder is posted under notification id 1974, and waitFor polls until
        // it appears.
        StandIn.waitFor(() -> notifications.getNotification(1974) != null);
    }

    @Test
    public void connectivityBroadcastSetsTheShareFlagBothWays() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The flag starts false, so the first broadcast must set it true from the default
        // connected network.
        AppConstants.networkAvailable = false;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppConstants.networkAvailable);

        // Marking the mobile network DISCONNECTED must make the next broadcast clear the flag.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConstants.networkAvailable);
    }
}
