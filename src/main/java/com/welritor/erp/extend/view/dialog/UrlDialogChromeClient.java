/*
 * Drives the dialog's progress bar from page-load progress and calls the dialog's JS interface
 * once loading completes.
 */
package com.welritor.erp.extend.view.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UrlDialogChromeClient extends WebChromeClient {
	final UrlDialogFragment dialog;

	UrlDialogChromeClient(UrlDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar is hidden and onJavascript runs, if an interface is set. A later load
		// below 100 makes the bar visible again before updating it.
		if (newProgress == 100) {
			if (dialog.jsInterface != null)
				dialog.jsInterface.onJavascript();
			dialog.progressBar.setVisibility(View.GONE);
		} else {
			if (dialog.progressBar.getVisibility() == View.GONE)
				dialog.progressBar.setVisibility(View.VISIBLE);
			dialog.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
