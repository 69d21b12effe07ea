/*
 * Chooses which notifier runs a check, based on the mode passed in. Nothing runs when the stored
 * notification mode is 0. Mode 1 uses SecondaryNotifier when PrefUtils.hasBlog() is true, and
 * every other case runs ArticleNotifier.checkAndNotify.
 */
package com.zalralor.android.notify;

import android.content.Context;

import com.zalralor.android.util.PrefUtils;

public class NotificationDispatcher {

    Context context;
    int scheduleId = 0;
    String blogName;
    int mode = 0;

    private final int defaultMode = 0;
    private final int alternateMode = 1;

    public NotificationDispatcher(Context context, int scheduleId, String blogName,int mode){
        this.context = context;
        this.scheduleId = scheduleId;
        this.blogName = blogName;
        this.mode = mode;
    }

    public void dispatch(){

        // This is the stored preference mode, separate from the mode field. ArticleNotifier reads
        // the same preference to pick its window policy.
        if(PrefUtils.getNotificationMode()==0)
            return;

        if(mode == defaultMode){

            new ArticleNotifier(context,scheduleId,blogName)
                    .checkAndNotify();

        }else if (mode == alternateMode){


            if(PrefUtils.hasBlog()){

                new SecondaryNotifier(context,scheduleId,blogName).checkAndNotify();

            }else{

                new ArticleNotifier(context,scheduleId,blogName).checkAndNotify();

            }
        }else{

            new ArticleNotifier(context,scheduleId,blogName).checkAndNotify();
        }
    }
}
