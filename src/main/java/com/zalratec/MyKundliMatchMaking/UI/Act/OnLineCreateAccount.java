/*
 * Shows one web page chosen by the integer extra "URL": the register page or the forgot-password
 * page, with the view left blank for any other value. JavaScript is on, links open inside the same
 * view, loading progress goes to the window progress bar, and the back key closes the activity
 * instead of going back in web history.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;

public class OnLineCreateAccount extends Activity {
	final Activity activity = this;
	int urlType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// App state is initialised again only when the activity is recreated from saved state.
		if (savedInstanceState != null) {
			AppUtils.initAppState(getBaseContext());
		}
		setTitle("");
		// Must be requested before setContentView so that setProgress has a bar to drive.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.layastrosagecreateaccount);

		// Assumes the intent carries extras; if it has none, getExtras returns null and this line
		// throws.
		urlType = getIntent().getExtras().getInt("URL");

		WebView webView = (WebView) this
				.findViewById(R.id.webviewCreateAccount);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports 0 to 100 and the window bar runs 0 to 10000, so 45 becomes 4500.
				activity.setProgress(progress * 100);
				if (progress == 100) {
					activity.setTitle("");
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		String url = "";
		if (urlType == AppConstants.registerPage) {
			webView.loadUrl(AppConstants.registerUrl);
			url = AppConstants.registerUrl;
		} else if (urlType == AppConstants.forgotPasswordPage) {

			webView.loadUrl(AppConstants.forgotPasswordUrl);
			url = AppConstants.forgotPasswordUrl;
		} else {
			// An unknown type returns before logging and leaves the WebView empty.
			return;
		}
		AppUtils.log("URLL ", url);

	}

	/**
	 * The back key finishes at once, even when the WebView has pages it could go back to.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
