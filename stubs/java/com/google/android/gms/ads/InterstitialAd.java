/*
 * Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls.
 * Ads never fill; see README, "stubs/".
 */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that is never loaded: each load reports "no fill" to its listener. */
public final class InterstitialAd {
    /** The SDK's "no fill" error code. */
    private static final int ERROR_CODE_NO_FILL = 3;
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The no-fill callback runs inside this call, before it returns, unlike the SDK, which reports
     * the result later.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
