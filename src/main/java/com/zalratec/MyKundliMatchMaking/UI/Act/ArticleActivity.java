/*
 * Shows a web page of articles in a WebView, with a progress bar and a title bar, and hosts the
 * banner shared through BaseActivity. onCreate applies the saved language and inflates the layout.
 * It then picks the page address from the language setting and the intent extras, wires the
 * WebView clients, loads the page and fills screen-size and typeface values in AppConstants. While
 * the page loads, the chrome client drives the progress views and restores the title at 100
 * percent. The options menu routes to shared AppUtils actions, and onPause/onResume move the
 * static banner out of and back into this screen's container.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalralor.android.common.LibConstants;
import com.zalratec.MyKundliMatchMaking.R;
import com.zalratec.MyKundliMatchMaking.config.AppConstants;
import com.zalratec.MyKundliMatchMaking.config.AppUtils;

import java.util.Locale;

public class ArticleActivity extends BaseActivity {
	/**
	 * Default page address. It is replaced by a language-specific address when the selected
	 * language is the alternate one, and by the BLOG_LINK_TO_SHOW extra when that extra is
	 * present.
	 */
	private String baseUrl = "http://blog.example";
	final Activity activity = this;
	private String pageTitle = "All Articles";
	/**
	 * Starts from AppConstants.interstitialAdId and is overwritten by the
	 * LibConstants.EXTRA_TO_SHOW extra whenever extras exist, so it becomes null if extras exist
	 * without that key.
	 */
	private String sourceName = AppConstants.interstitialAdId;
	TextView titleView;
	WebView webView = null;
	/**
	 * Replaced from R.string.loading in onCreate; the progress callback appends the percent to it.
	 */
	String loadingMessage = "Loading...";
	ProgressBar progressBar;
	TextView loadingText;
	LinearLayout progressLayout;
	LinearLayout adContainer = null;

	private void showTitle(String pageName) {
		titleView.setText("StarPortal.example : " + pageName);
	}

	/**
	 * Reads languageCode from the KundliLanguagePref2 preferences, defaulting to 0. A value of 1
	 * switches the base context to Hindi, 0 switches it to English, and any other value leaves the
	 * current locale as it is.
	 */
	private void applyLanguage() {
		SharedPreferences languageSettingPref = getSharedPreferences(
				"KundliLanguagePref2", MODE_PRIVATE);
		int languageCode = (languageSettingPref
				.getInt("languageCode", 0));

		Locale locale;
		switch (languageCode) {
			case 1:
				locale = new Locale("HI");
				AppUtils.setLocale(locale, getBaseContext());
				break;
			case 0:
				locale = new Locale("EN");
				AppUtils.setLocale(locale, getBaseContext());
				break;
			default:
				break;
		}
	}

	/**
	 * Fills shared AppConstants values that other screens read, such as the result headings, the
	 * screen width and height in pixels, and the typefaces. Any failure, including a missing font
	 * asset, is shown in an alert instead of ending the activity.
	 */
	private void initScreenMetrics() {

		try {

			AppConstants.resultHeadings = getResources().getStringArray(
					R.array.ResultHeadingList);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			AppConstants.screenWidth = dm.widthPixels;
			AppConstants.screenHeight = dm.heightPixels;
			AppUtils.initStaticData();
			AppConstants.lightTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/KRDEV045.ttf");
			AppConstants.boldTypeface = Typeface.DEFAULT;

		} catch (Exception e) {
			AppUtils
					.showAlert(this, "Error", e.getMessage());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			AppUtils.initAppState(getBaseContext());
		}
		// Window features must be requested before setContentView or Android throws, so this call
		// stays ahead of the layout inflation.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		loadingMessage = getResources().getString(R.string.loading);
		// Applied before setContentView so the layout's strings resolve with the chosen locale.
		applyLanguage();
		setContentView(R.layout.lay_astrosage_article_notification);

		adContainer = (LinearLayout) findViewById(R.id.advtLayout);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progressbar_bg));
		progressLayout = (LinearLayout) findViewById(R.id.linearProgess);
		loadingText = (TextView) findViewById(R.id.tvLoading);
		titleView = (TextView) findViewById(R.id.textViewTitle);

		Bundle bundle = getIntent().getExtras();

		// Applies only to the alternate language. The address is picked by whether the device
		// lists a locale whose language is "hi", but on Jelly Bean and later the next check always
		// replaces it with the lang=1 page.
		if (AppConstants.selectedLanguage == AppConstants.altLanguage) {
			boolean hindiMissing = true;
			Locale[] locales = Locale.getAvailableLocales();

			for (int localeIndex = 0; localeIndex < locales.length; localeIndex++)
				if (locales[localeIndex].getLanguage().equalsIgnoreCase("hi")) {
					hindiMissing = false;
					break;
				}

			baseUrl = (hindiMissing ? "https://match.example/Default.aspx?lang=2"
					: "https://match.example/Default.aspx?lang=1");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				baseUrl = "https://match.example/Default.aspx?lang=1";
			}
		}
		pageTitle = getResources().getString(R.string.all_article);
		if (bundle != null) {
			try {
				String tempBaseUrl = bundle.getString("BLOG_LINK_TO_SHOW");
				// The title falls back to the all_article string when the extra is missing.
				// Without any extras, the title view stays unset until the page reaches 100
				// percent.
				pageTitle = bundle.getString("TITLE_TO_SHOW", pageTitle);
				sourceName = bundle.getString(LibConstants.EXTRA_TO_SHOW);
				if (tempBaseUrl != null) {
					baseUrl = tempBaseUrl;
				}
				showTitle(pageTitle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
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
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
			}
		});

		webView.loadUrl(baseUrl);
		// Runs after loadUrl, so the page starts loading even if this step fails and shows its
		// alert.
		initScreenMetrics();
		// The banner is static and shared, so it is built once and then reused by every screen
		// that extends BaseActivity.
		if (adBannerLayout == null) {
			createAdBanner();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.notification_screen_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = null;
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.goto_kundli:

				// Loads a different page in the same WebView rather than opening a new screen, and
				// records the click through AppUtils.trackEvent.
				webView.loadUrl("http://mobile.example/");

				AppUtils.trackEvent(AppConstants.notificationEvent,
						AppConstants.itemClickEvent, "");


				break;
			case R.id.share_application:
				AppUtils.shareApp(this);
				break;
			case R.id.ask_astrologer:
				AppUtils.askAstrologer(this);
				break;
			case R.id.astro_shop:
				AppUtils.openAstroShop(this);
				break;
			case R.id.notification_choice:
				AppUtils.showNotificationChoice(this);
				break;
			case R.id.feedback:
				AppUtils.sendFeedback(this);
				break;
			case R.id.rate_app:
				SharedPreferences doNotShowPopUpPreference = getSharedPreferences(
						"rate_app", MODE_PRIVATE);
				SharedPreferences.Editor doNotShowEditor = doNotShowPopUpPreference.edit();
				// rateApp receives the editor, and commit runs only after it returns, so whatever
				// rateApp writes to the rate_app preferences is saved synchronously.
				AppUtils.rateApp(this, doNotShowEditor);
				doNotShowEditor.commit();
				break;
			case R.id.about_us:
				intent = new Intent(ArticleActivity.this, AboutUs.class);
				startActivity(intent);
				break;
			case R.id.new_match:
				// starts a new match and closes this screen
				intent = new Intent(ArticleActivity.this, BoyParticulars.class);
				// There is no break here: control falls through to the exit case, so finish()
				// closes this screen after the new one starts.
				startActivity(intent);
			case R.id.exit:
				finish();
				break;
			default:
				break;
		}

		return false;
	}

	public void openMenu(View view) {
		openOptionsMenu();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Removing the shared banner frees it from this screen's container so the next screen
			// can attach it; exceptions, such as a null container, are ignored.
			adContainer.removeAllViews();

		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		// BaseActivity.onResume first detaches the banner from any other screen, which lets the
		// addView below succeed without a "child already has a parent" error.
		super.onResume();
		try {
			adContainer.removeAllViews();

		} catch (Exception e) {
		}
		if (adBannerLayout != null) {
			adContainer.addView(adBannerLayout);
		}

	}

}
