/*
 * Keeps one ad banner in static fields so every screen extending this class shows the same loaded
 * ad instead of requesting a new one. createAdBanner wraps a new AdView in a vertical LinearLayout
 * stored in adBannerLayout, while loadAd fills adView alone. Subclasses add the banner to their
 * own container in onResume, after calling this class's onResume, which first detaches the banner
 * from wherever it was attached.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;

/**
 * BaseActivity class to create add banner
 */
public class BaseActivity extends android.support.v7.app.AppCompatActivity{
	/** The one banner the screens share; each screen attaches it to its own layout. */
	public static AdView adView ;
	/**
	 * Wrapper that holds the banner built by createAdBanner; subclasses test it for null so the
	 * banner is built only once.
	 */
	public static LinearLayout adBannerLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	public void createAdBanner(){
		// The views are built on the application context, so these static views do not reference
		// any single activity.
		AdView bannerView = new AdView(getApplicationContext());
		bannerView.setAdUnitId(AppConstants.bannerAdUnit);
		bannerView.setAdSize(AdSize.SMART_BANNER);
		bannerView.loadAd(new AdRequest.Builder().build());
		adBannerLayout =  new LinearLayout(getApplicationContext());
		adBannerLayout.setOrientation(LinearLayout.VERTICAL);
		adBannerLayout.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Takes the shared banners from a screen that still holds them, so that this screen can add
	 * them to its own layout.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		for (View banner : new View[]{adView, adBannerLayout}) {
			if (banner != null && banner.getParent() != null) {
				((ViewGroup) banner.getParent()).removeView(banner);
			}
		}
	}

	/**
	 * Builds the shared banner without a parent, so that each screen can add it to its own layout.
	 */
	protected void loadAd() {
		adView = new AdView(getApplicationContext());
		adView.setAdUnitId(AppConstants.bannerAdUnit);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.loadAd(new AdRequest.Builder().build());
	}


}
