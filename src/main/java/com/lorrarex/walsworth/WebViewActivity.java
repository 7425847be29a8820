/*
 * Fills the activity with a web view that loads the data URL string of the intent that launched
 * it. JavaScript and file access are on. The plain WebViewClient keeps link navigation inside this
 * view instead of handing it to another app.
 */
package com.lorrarex.walsworth;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrarex.walsworth.utils.DpsActivity;

/**
 * Shows the intent's data URL inside the application (links opened "in app").
 */
public class WebViewActivity extends DpsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
    }
}
