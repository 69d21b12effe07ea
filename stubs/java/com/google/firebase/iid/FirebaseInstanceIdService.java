/*
 * Stand-in for Firebase (not served here): only the members the app calls. Nothing leaves the
 * process; see README, "stubs/".
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    /**
     * Empty, and nothing in this stub calls it, unlike Firebase, which calls it when the token
     * changes.
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
