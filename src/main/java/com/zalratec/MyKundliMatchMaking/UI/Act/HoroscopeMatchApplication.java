/*
 * Sets up app-wide services when the process starts: analytics, one banner ad view kept in a
 * static field, a background service and a connectivity broadcast receiver. It also loads a single
 * shared interstitial ad on request, using a flag so a second load is not started while one is
 * pending.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;
import com.zalratec.MyKundliMatchMaking.Services.HoroscopeMatchingUpdates;
import com.zalratec.MyKundliMatchMaking.Services.MyCustomHMInternetBroadcastReceiver;

public class HoroscopeMatchApplication extends Application {
    public static InterstitialAd interstitialAd;
    private static FirebaseAnalytics analytics;
    private static int appMode = AppConstants.genderMale;
    /**
     * Created and loaded once in onCreate and handed out by getAdView.
     */
    static AdView adView = null;

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    public static AdView getAdView() {
        return adView;
    }


    /**
     * True from the moment a load is requested until the listener reports success or failure, or
     * until the request throws.
     */
    private boolean interstitialLoading = false;

    /**
     * Does nothing without a network connection or when interstitials are disabled. The ad object
     * is created on the first call and reused. A new request is made only when no load is pending
     * and no ad is already loaded.
     */
    public void loadInterstitialAd() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            try {

                if (AppConstants.interstitialEnabled) {
                    if (interstitialAd == null) {
                        interstitialAd = new InterstitialAd(HoroscopeMatchApplication.this);
                        interstitialAd.setAdUnitId(AppConstants.interstitialAdUnit);
                    }

                    if (!interstitialLoading && !interstitialAd.isLoaded() && interstitialAd != null) {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        interstitialLoading = true;
                        interstitialAd.setAdListener(new AdListener() {
							
							@Override
							public void onAdFailedToLoad(int errorCode) {
								interstitialLoading = false;
								super.onAdFailedToLoad(errorCode);
							}
							
							@Override
							public void onAdLoaded() {
								interstitialLoading = false;
								super.onAdLoaded();
							}
						});
                    }
                }
            } catch (Exception e) {
                interstitialLoading = false;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = FirebaseAnalytics.getInstance(this);
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(AppConstants.bannerAdUnit);
        // The banner is a medium rectangle, and its first request is made here, before any screen
        // shows it.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.loadAd(new AdRequest.Builder().build());
        startService(new Intent(this, HoroscopeMatchingUpdates.class));
        // Registered from the application, so the receiver for connectivity changes is not tied to
        // any one screen.
        registerReceiver(new MyCustomHMInternetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
