/*
 * Full-screen web viewer for article pages. onCreate sets the locale, picks a start URL (language
 * setting, device Hindi support, then intent extras may override it) and loads it in a
 * JavaScript-enabled WebView that keeps every followed link inside itself and shows load progress.
 * It also fills several static AppConstants values that other screens read. One banner ad view
 * kept static in BaseActivity is created once and then moved into this screen's container on every
 * resume and taken out on every pause. The options menu offers sharing, rating, feedback,
 * navigation and exit.
 */
package com.zalratec.MyKundliMatchMaking.notification;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalralor.android.common.LibConstants;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.UI.Act.AboutUs;
import com.zalratec.MyKundliMatchMaking.UI.Act.BaseActivity;
import com.zalratec.MyKundliMatchMaking.UI.Act.BoyParticulars;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;

import java.util.Locale;

// Shows articles in a web view.
public class ActShowZalraTecArticles extends BaseActivity {

	ProgressBar progressBar;
	LinearLayout progressLayout;
	TextView loadingText;
	private String blogLink = AppConstants.astrologyUrl;
	final Activity self = this;
	ImageView menuIcon;
	Toolbar toolbar;
	private String pageTitle = "All Articles";
	private String sourceName = AppConstants.interstitialAdId;
	TextView titleView;
	WebView webView = null;
	String loadingMessage = "Loading...";
	LinearLayout adContainer = null;


	private void showTitle(String message) {
		// Every title shown here is the message after this fixed prefix; it is called once when
		// extras arrive and again when a page reaches 100 % progress.
		titleView.setText("StarPortal.example : " + message);
	}

	/* This function used to implement the selected language from preference. */
	private void applyLanguage() {
		// Stored code 0 selects English and 1 selects Hindi; any other value returns early and
		// leaves the current locale untouched.
		SharedPreferences pref = getSharedPreferences("KundliLanguagePref2", MODE_PRIVATE);
		int languageCode = pref.getInt("languageCode", 0);
		Locale locale = null;
		if (languageCode == 0) {
			locale = new Locale("EN");
		} else if (languageCode == 1) {
			locale = new Locale("HI");
		} else {
			return;
		}
		AppUtils.setLocale(locale, getBaseContext());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			//Activity was killed and restored
			AppUtils.initAppState(getBaseContext());
		}

		// Window features must be requested before setContentView, otherwise Android throws, so
		// this step stays above the layout inflation.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		loadingMessage = this.getResources().getString(R.string.loading);
		// Runs before setContentView so that the layout is inflated under the chosen locale.
		applyLanguage();
		setContentView(R.layout.lay_astrosage_article_notification);
		adContainer = (LinearLayout) findViewById(R.id.advtLayout);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		menuIcon = (ImageView) this.findViewById(R.id.menu);
		menuIcon.setVisibility(View.GONE);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progressbar_bg));
		progressLayout = (LinearLayout) this.findViewById(R.id.linearProgess);
		loadingText = (TextView) this.findViewById(R.id.tvLoading);

		Bundle intentExtra = getIntent().getExtras();
		// Only in the alternate language is the URL reconsidered; otherwise blogLink keeps its
		// field default.
		if (AppConstants.selectedLanguage == AppConstants.altLanguage) {

			Locale[] locales = Locale.getAvailableLocales();
			boolean hindiMissing = true;

			// Check for availability of Hindi Language in device.
			for (int i = 0; i < locales.length; i++) {
				// The loop does not stop at the first match; any locale whose language is "hi"
				// clears the flag.
				if (locales[i].getLanguage().equalsIgnoreCase("hi")) {
					hindiMissing = false;
				}
			}
			// If Hindi language not supported
			blogLink = hindiMissing ? AppConstants.astrologyUrl
					: AppConstants.jyotishUrl;
			// If android version >= 4.1
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// From API 16 upward the Hindi URL is used whether or not the scan found Hindi, so
				// the scan only decides on older devices. Example: API 15 with no "hi" locale
				// gives astrologyUrl.
				blogLink = AppConstants.jyotishUrl;
			}
		}

		pageTitle = this.getResources().getString(
				R.string.all_article);

		if (intentExtra != null) {
			try {
				String blogLinkExtra = intentExtra
						.getString("BLOG_LINK_TO_SHOW");
				// A missing TITLE_TO_SHOW keeps the string-resource title; sourceName, by
				// contrast, is overwritten even when KEY_SOURCE is absent.
				pageTitle = intentExtra.getString("TITLE_TO_SHOW", pageTitle);
				sourceName = intentExtra.getString(LibConstants.KEY_SOURCE);
				// Only a non-null BLOG_LINK_TO_SHOW replaces the URL chosen above.
				if (blogLinkExtra != null) {
					blogLink = blogLinkExtra;
				}
				showTitle(pageTitle);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		webView = (WebView) findViewById(R.id.webview);
		// Enable Javascript
		webView.getSettings().setJavaScriptEnabled(true);
		// Force links and redirects to open in the WebView instead of in a
		// browser
		webView.setWebChromeClient(new WebChromeClient() {
			// Fires repeatedly during a load, so the progress views are re-shown each time. At 40
			// the label reads loadingMessage followed by "40 %". Only at 100 are the views hidden
			// and the title restored.
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
				loadingText.setText(loadingMessage + progress + " %");
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
					loadingText.setVisibility(View.GONE);
					progressLayout.setVisibility(View.GONE);
					showTitle(pageTitle);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this same view and returning true keeps navigation in the
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(blogLink);
		initAppResources();
		//To show banner ad
		if (BaseActivity.adBannerLayout == null) createAdBanner();
	}

	private void initAppResources() {
		try {

			AppConstants.resultHeadings = getResources().getStringArray(
					R.array.ResultHeadingList);

			// to get Width and height of screen in pixels
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// getting screen width and screen height in pixels
			AppConstants.screenWidth = displayMetrics.widthPixels;
			AppConstants.screenHeight = displayMetrics.heightPixels;

			AppUtils.initStaticData();

			try {
				// This inner try lets a font failure raise its own alert while the headings,
				// screen size and static data already assigned stay in place.
				AppConstants.lightTypeface = Typeface.createFromAsset(
						getAssets(), "fonts/KRDEV045.ttf");
				AppConstants.boldTypeface = Typeface.DEFAULT;
			} catch (Exception e) {
				AppUtils.showAlert(ActShowZalraTecArticles.this, "Error", e.getMessage());
			}

		} catch (Exception e) {
			AppUtils.showAlert(this, "Error", e.getMessage());
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.notification_screen_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.share_application:
				AppUtils.shareApp(this);
				break;

			case R.id.goto_kundli:
				// Loads the kundli page in the existing WebView rather than starting a new screen,
				// then records the click event.
				webView.loadUrl(AppConstants.mobileUrl);
				AppUtils.trackEvent(AppConstants.notificationEvent, AppConstants.itemClickEvent, "");
				break;

			case R.id.notification_choice:
				AppUtils.showNotificationChoice(this);
				break;

			case R.id.rate_app:
				SharedPreferences pref = getSharedPreferences("rate_app", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				AppUtils.rateApp(ActShowZalraTecArticles.this, editor);
				// commit happens after rateApp, so whatever rateApp puts into the editor is
				// written synchronously.
				editor.commit();
				break;

			case R.id.ask_astrologer:
				AppUtils.askAstrologer(this);
				break;

			case R.id.feedback:
				AppUtils.sendFeedback(this);
				break;

			case R.id.astro_shop:
				AppUtils.openAstroShop(this);
				break;

			case R.id.about_us:
				startActivity(new Intent(this, AboutUs.class));
				break;

			case R.id.new_match:
				Intent myIntent = new Intent(this, BoyParticulars.class);
				startActivity(myIntent);
			// There is no break above, so choosing new_match starts BoyParticulars and then also
			// finishes this screen.
			case R.id.exit:
				finish();
				break;

			default:
				break;
		}

		// Always returns false, whichever item was handled.
		return false;
	}


	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Taking the shared banner out of this container on pause leaves it without a parent,
			// so another screen can attach it; exceptions here are swallowed.
			adContainer.removeAllViews();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A view can have only one parent, so the container is emptied before the static
			// banner is attached again.
			adContainer.removeAllViews();
		} catch (Exception e) {
		}
		if (BaseActivity.adBannerLayout != null) {
			adContainer.addView(BaseActivity.adBannerLayout);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void openMenu(View v) {
		// Opens the options menu, which is built from notification_screen_menu in
		// onCreateOptionsMenu.
		this.openOptionsMenu();
	}
}
