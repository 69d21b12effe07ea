/*
 * Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls.
 * Ads never fill; see README, "stubs/".
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
