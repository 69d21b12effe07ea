package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;

/**
 * BaseActivity class to create add banner
 */
public class BaseActivity extends android.support.v7.app.c{
	AdView adView ;
	public static LinearLayout adBannerLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	public void createAdBanner(){
		adView = new AdView(BaseActivity.this);
		adView.setAdUnitId(AppConstants.interstitialAdId);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.loadAd(new AdRequest.Builder().build());
		adBannerLayout =  new LinearLayout(this);
		adBannerLayout.setOrientation(LinearLayout.VERTICAL);
		adBannerLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}


}
