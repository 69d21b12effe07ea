package com.zalratec.MyKundliMatchMaking.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zalratec.MyKundliMatchMaking.config.AppConstants;

/**
 * Keeps AppConstants.networkAvailable in step with connectivity each time a broadcast arrives.
 */
public class MyCustomHMInternetBroadcastReceiver extends BroadcastReceiver {

    public MyCustomHMInternetBroadcastReceiver() {
        super();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // check for wifi
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A connecting network counts as connected, so the flag is set before the link is
            // fully up.
            boolean isWifiConn = (networkInfo != null) && networkInfo.isConnectedOrConnecting();

            // check for mobile data
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isMobileConn = (networkInfo != null) && networkInfo.isConnectedOrConnecting();

            // Either Wi-Fi or mobile data sets the flag; any other network type leaves it
            // false.
            if (isWifiConn | isMobileConn) {
                AppConstants.networkAvailable = true;
            } else {
                AppConstants.networkAvailable = false;
            }
        } catch (Exception e) {
            // On failure the flag keeps its previous value.
            Log.d("Receiver_ERROR", e.getMessage());
        }
    }
}
