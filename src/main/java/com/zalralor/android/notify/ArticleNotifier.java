/*
 * Builds and posts a system notification for the newest feed article, but only inside a morning
 * (9–11) or evening (17–19) hour window. checkAndNotify is the entry point. It picks one of three
 * window policies from the stored notification mode. Each policy fills the shared AppConstants
 * round, date and last-id fields and may call triggerCheck. startCheck uses the static tracker as
 * a guard and runs fetchAndNotify, which loads the feed and skips an article already notified.
 * Otherwise it posts a notification with a launch PendingIntent and stores it in the in-app
 * notification list.
 */
package com.zalralor.android.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import com.zalralor.android.feed.ArticleItem;
import com.zalralor.android.feed.FeedLoader;
import com.zalralor.android.db.NotificationStore;
import com.zalralor.android.model.NotificationItem;
import com.zalralor.android.util.AppConstants;
import com.zalralor.android.util.PrefUtils;
import com.zalratec.MyKundliMatchMaking.R;

public class ArticleNotifier {

    Context context;
    int scheduleId = 0;
    String blogName;

    // NotificationManager
    private NotificationManager notificationManager;
    /**
     * Static, so all instances share it. fetchAndNotify overwrites it from PrefUtils before each
     * post and uses it both as the notification id and as the PendingIntent request code.
     */
    private static int notificationId = 2005;
    /**
     * Hour (0–23) captured once in the constructor. The window policies compare against it rather
     * than the current time, so an instance kept past a window boundary still uses its creation
     * hour.
     */
    int hourOfDay = 0;

    String blogId = null;
    /**
     * Static and shared across instances. startCheck proceeds only while it is null, sets it for
     * the duration of fetchAndNotify and clears it afterwards, so a check started during a running
     * fetch is skipped.
     */
    public static StatsRecorder tracker;
    public final String feedUrl =  AppConstants.FEED_URL;

    /**
     * Blog name handed to the launched activity. startCheck sets it from blogName.
     */
    private String sourceName = null;

    int pendingCount = 0;

    /**
     * Creates a notifier for the given schedule and blog source.
     * @param context context
     */
    public ArticleNotifier(Context context,int scheduleId,String blogName){
        this.context = context;
        this.scheduleId = scheduleId;
        this.blogName = blogName;

        Calendar calendar = Calendar.getInstance();
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

    }

    /**
     * Builds PendingIntent to launch required activity.
     *
     * @return Returns PendingIntent object
     */
    private PendingIntent buildPendingIntent(List<ArticleItem> articles, int notificationId) {

        // The launch target is the article page URL plus the per-user query string from PrefUtils,
        // not the article's own link. The title comes from the first article, so the list must be
        // non-empty.
        String  webLinkUrl = AppConstants.ARTICLE_URL +"?"+ PrefUtils.getUrlParams(context);
        Intent actIntent = createLaunchIntent();

        actIntent.putExtra("BLOG_LINK_TO_SHOW", webLinkUrl);

        actIntent.putExtra("TITLE_TO_SHOW", articles.get(0).getTitle());
        actIntent.putExtra(AppConstants.KEY_BLOG_NAME, sourceName);

        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code and
        // intent take the new extras, so a reused notificationId opens the latest title.
        return PendingIntent.getActivity(
                context, notificationId, actIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Records a posted article in the local notification store, bumps the unread count and informs
     * in-app listeners. The saved link points to the notifications page, while postId keeps the
     * article id parsed in fetchAndNotify.
     */
    private void storeNotification(String articleTitle,String articleDescription,String articleLink){

        String notificationsPageLink = AppConstants.NOTIFICATION_URL +"?"+ PrefUtils.getUrlParams(context);

        NotificationItem item = new NotificationItem();
        item.setDescription(articleDescription);
        item.setTitle(articleTitle);
        item.setLink(notificationsPageLink);
        item.setImageUrl("");
        item.setIconUrl("");
        item.setExtraInfo("");
        item.setPostId(articleLink);
        item.setType(AppConstants.NOTIFICATION_TYPE_ARTICLE);
        item.setTimestamp("" + System.currentTimeMillis());

        NotificationStore store = new NotificationStore(context);
        store.addNotification(item);

        // Read-modify-write of the unread counter: a stored 4 becomes 5, and a missing value
        // counts as 0, giving 1.
        int unreadCount = PrefUtils.getInt(context, AppConstants.KEY_NOTIFICATION_COUNT, 0);
        PrefUtils.putInt(context, AppConstants.KEY_NOTIFICATION_COUNT, unreadCount + 1);

        // A local broadcast reaches only receivers in this process that are registered for the
        // "UpdateNotificationCount" action.
        Intent notificationCountIntent = new Intent("UpdateNotificationCount");
        notificationCountIntent.putExtra("NotificationType", AppConstants.NOTIFICATION_TYPE_ARTICLE);
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(notificationCountIntent);

    }

    /**
     * Returns true when currentId matches the "blogid" of the last stored notification, ignoring
     * case. No stored notification, or any error such as a missing key, yields false, so the
     * article is then treated as new.
     */
    private boolean isCurrentBlog(String currentId){
        try{

            boolean isCurrent = false;
            JSONObject json = PrefUtils.getLastNotification();
            if(json!=null){
                String blogId = json.getString("blogid");
                if(currentId.equalsIgnoreCase(blogId))
                    isCurrent = true;
            }

            return isCurrent;

        }catch (Exception e){
            return false;
        }
    }

    /**
     *
     * @return Intent - intent to launch when clicked on notification
     */
    private Intent createLaunchIntent() {

        // The component class name is built from getPackageName(), so it resolves only if the
        // activity's class sits under that application id.
        Intent launchActIntent = new Intent(Intent.ACTION_MAIN);
        String pkgName = context.getPackageName();

        final ComponentName component = new ComponentName(pkgName,
                pkgName+".notification.ActShowZalraTecArticles");
        launchActIntent.setComponent(component);

        return launchActIntent;
    }

    /**
     * Check and Notify
     */
    public void checkAndNotify(){

        // When notifications are off or the network is down, nothing is posted and the shared
        // AppConstants fields keep their previous values.
        if(!PrefUtils.isNotificationEnabled())
            return;

        if(!PrefUtils.isNetworkAvailable(context))
            return;

        // Mode 1 compares only the stored date, mode 2 the stored date plus the window's round
        // flag, and mode 3 neither. Any other value does nothing.
        int mode = PrefUtils.getNotificationMode();

        switch(mode){

            case 1:
                checkOncePerDay();
                break;
            case 2:
                checkOncePerWindow();
                break;
            case 3:
                checkEveryAlarmInWindow();
                break;
        }

    }

    /**
     * The context argument is not used; the check runs with the instance's own context.
     */
    protected void triggerCheck(Context context) {
        startCheck();
    }

    private void startCheck(){

        AppConstants.isChecking = true;

        if (tracker == null) {

            pendingCount = 0;
            notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            tracker = new StatsRecorder();
            // buildPendingIntent reads sourceName, so it has to be set before the fetch.
            sourceName = blogName;

            fetchAndNotify();

            // Reached after fetchAndNotify returns, including its early returns for
            // already-notified articles, because that method catches its own exceptions.
            AppConstants.isChecking = false;

            tracker = null;
        }
    }

    private void fetchAndNotify(){

        // tracker must be non-null here; startCheck creates it just before this call.
        tracker.start();

        notificationId = PrefUtils.getNotificationId();

        try {
            List<ArticleItem> articles = null;
            boolean isSavedBookmarks = false;

            // Only the first article of the loaded list is used. An empty list makes get(0) throw,
            // and the catch below logs the exception.
            articles = new FeedLoader(feedUrl, context, isSavedBookmarks).load();

            if (articles == null) {
            } else {

                // Article URL
                String articleLink = articles.get(0).getLink().trim();

                // Reduces the link to the text after the last "post-", which serves as the article
                // id: "…/post-1234" gives "1234". If the token is missing, lastIndexOf returns -1
                // and the substring starts at index 4.
                String blogSearchToken = "post-";
                int linkStartIndex = articleLink.lastIndexOf(blogSearchToken);
                articleLink = articleLink.substring(linkStartIndex+blogSearchToken.length());

                // Two duplicate checks, both case-insensitive. The first compares against the id
                // the window policy copied into AppConstants.lastBlogId, the second against the
                // stored last notification read again by isCurrentBlog. A match posts nothing.
                if(AppConstants.lastBlogId.equalsIgnoreCase(articleLink.trim()))
                    return;

                if(isCurrentBlog(articleLink.trim()))
                    return;

                // Remove HTML tags from the article description
                String articleDescription = articles.get(0).getDescription().replaceAll("\\<.*?>", "");
                // The lazy pattern removes each tag on its own, so "<p>Hi <b>you</b></p>" becomes
                // "Hi you". Only &nbsp; and, in the title, &amp; are decoded; other entities stay
                // as written.
                articleDescription = articleDescription.replaceAll("&nbsp;", " ");

                // Article Title
                String articleTitle = articles.get(0).getTitle();
                articleTitle = articleTitle.replace("&amp;", "&");

                // App icon as large icon
                Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(),  R.mipmap.icon);

                // The sound is a raw resource addressed by an android.resource URI. It is set on
                // the builder for older versions and on the channel for API 26+, where the
                // channel's sound is the one that plays.
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.default_notification);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setContentTitle(articleTitle)
                        .setContentText(articleDescription)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(appIcon)
                        .setSound(uri)
                        .setContentIntent(buildPendingIntent(articles, notificationId))
                        .setChannelId(AppConstants.CHANNEL_ID)
                        .setAutoCancel(true);

                // Build and issue the notification.

                // Notification channels exist only from API 26.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && uri != null) {

                    // From API 26 the channel's settings govern sound, lights and vibration.
                    // createNotificationChannel runs on every post. With an existing channel id,
                    // it leaves the channel's importance and sound as they already are.
                    builder.setDefaults(Notification.DEFAULT_VIBRATE);

                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();

                    NotificationChannel notificationChannel =
                            new NotificationChannel(AppConstants.CHANNEL_ID,
                                    "horoscopenotification",
                                    NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.setSound(uri,audioAttributes);
                    notificationChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // notificationManager is assigned in startCheck. Posting with an id that is
                // already shown replaces that notification.
                notificationManager.notify(notificationId, builder.build());

                // Stored only after notify returns, so an exception while building or posting
                // leaves the store and the unread count unchanged.
                storeNotification(articleTitle,articleDescription,articleLink);

                // Stat Tracking
                tracker.record(AppConstants.todayDate, articleLink, AppConstants.roundFirst, AppConstants.roundSecond);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 3 checks on every call that falls in a window; only the two duplicate-id checks in
     * fetchAndNotify prevent repeats. Shared fields are reset first, so a call outside a window
     * leaves both round flags at 0.
     */
    protected void checkEveryAlarmInWindow(){

        AppConstants.roundFirst = 0;
        AppConstants.roundSecond = 0;
        AppConstants.todayDate = "";
        AppConstants.lastBlogId = "";

        if(!PrefUtils.isNotificationEnabled())
            return;

        boolean shouldCheck = false;

        // The morning window (9:00–11:59) sets roundFirst. The evening window (17:00–19:59) sets
        // both flags, so roundSecond = 1 marks the evening round.
        if(hourOfDay >= 9 && hourOfDay <= 11 ){

            AppConstants.roundFirst = 1;
            AppConstants.todayDate = PrefUtils.getTodayDate();
            JSONObject json = PrefUtils.getLastNotification();
            if(json!=null){

                try{
                    AppConstants.lastBlogId = json.getString("blogid");
                }catch(Exception e){
                    e.printStackTrace();
                }

            }

            shouldCheck = true;

        }else if(hourOfDay >=17 && hourOfDay <=19){

            AppConstants.roundFirst = 1;
            AppConstants.roundSecond = 1;
            AppConstants.todayDate = PrefUtils.getTodayDate();
            JSONObject json = PrefUtils.getLastNotification();

            if(json!=null){
                try{
                    AppConstants.lastBlogId = json.getString("blogid");

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            shouldCheck = true;

        }

        if(shouldCheck){

            triggerCheck(context);

        }
    }

    /**
     * Mode 1 checks inside a window only when no last notification is stored or its "today"
     * differs from today's date. Once a stored notification carries today's date, both windows
     * skip the check.
     */
    protected void checkOncePerDay(){

        AppConstants.roundFirst = 0;
        AppConstants.roundSecond = 0;
        AppConstants.todayDate = "";
        AppConstants.lastBlogId = "";

        boolean shouldCheck = false;

        if(!PrefUtils.isNotificationEnabled())
            return;

        if(hourOfDay >= 9 && hourOfDay <=11){

            AppConstants.roundFirst = 1;

            AppConstants.todayDate = PrefUtils.getTodayDate();

            JSONObject json = PrefUtils.getLastNotification();
            if(json==null)
                shouldCheck = true;
            else{

                String today = "";
                try{
                    // If reading "today" fails, "blogid" is not read either, and lastBlogId stays
                    // as reset above.
                    today = json.getString("today");
                    AppConstants.lastBlogId = json.getString("blogid");
                }catch(Exception e){
                    e.printStackTrace();
                }

                if(!AppConstants.todayDate.equalsIgnoreCase(today)){

                    shouldCheck = true;

                }

            }

        }else if(hourOfDay >=17 && hourOfDay <=19){

            AppConstants.roundFirst = 1;
            AppConstants.roundSecond = 1;
            AppConstants.todayDate = PrefUtils.getTodayDate();

            JSONObject json = PrefUtils.getLastNotification();

            if(json==null){
                shouldCheck = true;
            }
            else{
                String today = "";
                try{
                    today = json.getString("today");
                    AppConstants.lastBlogId = json.getString("blogid");

                }catch(Exception e){
                    e.printStackTrace();
                }

                if(!AppConstants.todayDate.equalsIgnoreCase(today)){

                    shouldCheck = true;

                }
            }
        }

        if(shouldCheck){

            triggerCheck(context);

        }

    }


    /**
     * Mode 2 works like checkOncePerDay, but when the stored date is today it also reads that
     * window's round flag and checks only while the flag is 0. This allows one notification per
     * window.
     */
    private void checkOncePerWindow(){

        AppConstants.roundFirst = 0;
        AppConstants.roundSecond = 0;
        AppConstants.todayDate = "";
        AppConstants.lastBlogId = "";

        boolean shouldCheck = false;

        if(!PrefUtils.isNotificationEnabled())
            return;

        if(hourOfDay >= 9 && hourOfDay <=11){

            AppConstants.roundFirst = 1;

            AppConstants.todayDate = PrefUtils.getTodayDate();

            JSONObject json = PrefUtils.getLastNotification();
            if(json==null)
                shouldCheck = true;
            else{

                String today = "";
                boolean done = false;
                try{
                    today = json.getString("today");
                    // Any failure reading "today" or the round flag counts as not done. The nested
                    // try keeps a missing "blogid" from resetting done.
                    done = json.getInt("round_first")!=0;
                    // A missing blog id does not affect the round state
                    try{
                        AppConstants.lastBlogId = json.getString("blogid");
                    }catch(Exception e){
                    }
                }catch(Exception e){
                    done = false;
                }

                // With today's date stored, round_first 1 means no check and round_first 0 means a
                // check. A different stored date always leads to a check, whatever the flag.
                if(!AppConstants.todayDate.equalsIgnoreCase(today)){

                    shouldCheck =true;

                }else{

                    //Need to check both today and round
                    if(done){

                        shouldCheck = false;

                    }else{

                        shouldCheck =  true;
                    }
                }

            }

        }else if(hourOfDay >=17 && hourOfDay <=19){

            AppConstants.roundFirst = 1;
            AppConstants.roundSecond = 1;
            AppConstants.todayDate = PrefUtils.getTodayDate();

            JSONObject json = PrefUtils.getLastNotification();
            if(json==null)
                shouldCheck = true;
            else{
                String today = "";
                boolean done = false;
                try{
                    today = json.getString("today");
                    // The evening window reads round_second; round_first is ignored here.
                    done = json.getInt("round_second")!=0;
                    // A missing blog id does not affect the round state
                    try{
                        AppConstants.lastBlogId = json.getString("blogid");
                    }catch(Exception e){
                    }
                }catch(Exception e){
                    done = false;
                }

                if(!AppConstants.todayDate.equalsIgnoreCase(today)){

                    shouldCheck =true;

                }else{

                    //Need to check both today and round
                    if(done){

                        shouldCheck = false;

                    }else{

                        shouldCheck =  true;

                    }
                }
            }
        }

        if(shouldCheck){

            triggerCheck(context);

        }
    }

}
