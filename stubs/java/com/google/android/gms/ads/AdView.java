/*
 * Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls.
 * Ads never fill; see README, "stubs/".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty: it keeps its unit and size, and a load never fills it. */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Hides the banner instead of requesting an ad, unlike the SDK, which fetches one and fills
     * the view.
     */
    public void loadAd(AdRequest request) {
        setVisibility(GONE);
    }
}
