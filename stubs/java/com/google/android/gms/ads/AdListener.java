/*
 * Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls.
 * Ads never fill; see README, "stubs/".
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
