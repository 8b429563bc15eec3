/*
 * Shows help content in the WebView that WebActivity builds. The bar title and either a URL or an
 * HTML string come from the launching intent's extras.
 */
package com.welritor.erp.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.welritor.android.ui.ActionBar.ActionBar;

public class HelpActivity extends WebActivity {

    /**
     * Back first walks the WebView's own history, so the activity handles back only from the first
     * page.
     */
    @Override
    public void onBackPressed() {
        WebView webView = getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        ActionBar actionMenu = getMyActionBar();

        // A missing title key leaves the bar title empty.
        if (bundle.containsKey("title")) {
            setBarTitle(actionMenu, bundle.getString("title"));
        } else {
            setBarTitle(actionMenu, "");
        }

        WebView webView = getWebView();
        webView.setWebViewClient(new HelpWebViewClient(this));

        // A target URL wins over HTML. Without it, the html extra is loaded as a document with no
        // base URL, defaulting to an empty string.
        if (bundle.containsKey("target_url")) {
            webView.loadUrl(bundle.getString("target_url"));
        } else {
            String html = bundle.getString("html", "");
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onLoadFinished() {
    }
}
