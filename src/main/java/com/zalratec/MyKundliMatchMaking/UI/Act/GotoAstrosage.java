/*
 * Shows a web page in a WebView with JavaScript on and keeps link navigation inside this same
 * view.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;

public class GotoAstrosage extends Activity {
	ProgressBar progressBar;
	View topBar;
	private String url = AppConstants.portalUrl;

	final Activity activity = this;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			AppUtils.initAppState(getBaseContext());
		// requestFeature has to run before setContentView; calling it after the content is set
		// throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.astrosage);
		
		try {
			topBar = (View) findViewById(R.id.layTopBar);
			// Hides the top bar; if the layout has no such view, the exception is printed and the
			// page still loads.
			topBar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		WebView webView = (WebView) findViewById(R.id.webview);
		// The "URL" extra replaces the default address, which stays when there is no such extra.
		url = getIntent().hasExtra("URL") ? getIntent().getStringExtra("URL") : url;
		AppUtils.log("URLL ", url);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			}

			public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading each link in this WebView and returning true keeps navigation in this
				// activity instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});

		webView.loadUrl(url);

	}

}
