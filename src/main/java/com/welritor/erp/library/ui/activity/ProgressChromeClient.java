/*
 * Drives WebActivity's progress bar from WebView load progress and calls the activity's
 * onLoadFinished hook once progress reaches 100.
 */
package com.welritor.erp.library.ui.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welritor.material.views.ProgressBarDeterminate;

class ProgressChromeClient extends WebChromeClient {
    final WebActivity activity;

    ProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        ProgressBarDeterminate progressBar = activity.getProgressBar();
        progressBar.setProgress(progress);
        // At 100 the bar is hidden and the subclass hook runs. Any lower value makes a hidden bar
        // visible again, so each new load shows it.
        if (progress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
            activity.onLoadFinished();
        } else if (progressBar.getVisibility() == View.INVISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, progress);
    }
}
