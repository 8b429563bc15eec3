package com.welritor.erp.extend.web;

import android.app.Activity;
import android.webkit.WebView;

/**
 * An object a page in a WebView talks to. Whoever shows the page adds it to the WebView under the
 * name toString() returns, hands it the WebView, and calls onJavascript once the page has loaded.
 */
public abstract class JsBaseInterface {
    protected final Activity activity;
    protected WebView webView;

    public JsBaseInterface(Activity activity) {
        this.activity = activity;
    }

    public void withWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Runs the script this interface has for the loaded page.
     */
    public abstract void onJavascript();
}
