/*
 * Shows the privacy policy page in a WebView, setting the title text and hiding the menu icon. A
 * link whose URL contains the support mail address opens a send-mail intent instead of loading;
 * any other link loads in the same view. onCreate sets the layout before setupWebView, because
 * setupWebView looks up views that the layout provides.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.MyKundliMatchMaking.R;

public class PrivacyPolicyweb extends Activity {

    final Activity activity = this;
    TextView titleView;
    ImageView menuIcon;

    @SuppressLint("NewApi")
    public void setupWebView()
    {
        titleView=(TextView)findViewById(R.id.textViewTitle);
        titleView.setText(getResources().getString(R.string.privacy_policy));
        menuIcon= (ImageView)findViewById(R.id.menu);
        menuIcon.setVisibility(View.GONE);
        WebView webView = (WebView) this.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(false);

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // WebView progress of 0 to 100 is scaled to the window bar's 0 to 10000, so 60
                // becomes 6000.
                activity.setProgress(progress * 100);
                if (progress == 100) {
                    activity.setTitle(R.string.privacy_policy);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Uses contains on the whole URL, so any URL that includes the mailto text is
                // treated as the mail link.
                if (url.contains("mailto:support@company.example")) {
                    try {
                        Intent sendEmail = new Intent(Intent.ACTION_SEND);
                        sendEmail.setType("message/rfc822");
                        sendEmail.putExtra(
                                Intent.EXTRA_EMAIL,
                                new String[]{"support@company.example"});
                        // Limits the intent to a single mail app package; if that app is missing,
                        // resolveActivity returns null and the tap does nothing.
                        sendEmail.setPackage("com.google.android.gm");
                        if (sendEmail
                                .resolveActivity(getPackageManager()) != null) {
                            startActivity(sendEmail);
                        }
                    } catch (Exception ex) {
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returns true in both branches, so the WebView never handles a navigation by
                // itself.
                return true;
            }
        });

        webView.loadUrl("https://www.company.example/controls/i_privacy-policy.asp");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.astrosage);
        setupWebView();
    }


}
