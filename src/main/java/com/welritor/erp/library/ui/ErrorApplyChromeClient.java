/*
 * Web chrome client that calls the activity's JavaScript bridge when page progress reaches 100,
 * then lets WebChromeClient handle the progress as usual.
 */
package com.welritor.erp.library.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ErrorApplyChromeClient
        extends WebChromeClient {
    final ErrorApplyActivity activity;

    ErrorApplyChromeClient(ErrorApplyActivity paramErrorApplyActivity) {
        this.activity = paramErrorApplyActivity;
    }

    public void onProgressChanged(WebView paramWebView, int paramInt) {
        // notify the page bridge once loading has finished
        if ((paramInt == 100) && (activity.jsInterface != null)) {
            activity.jsInterface.onJavascript();
        }
        // The base handler runs at every progress step, including 100.
        super.onProgressChanged(paramWebView, paramInt);
    }
}
