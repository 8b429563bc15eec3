/*
 * Shows a URL in a WebView inside an AlertDialog with an optional title and buttons. newInstance
 * puts the settings into the argument Bundle, and onCreate reads them back. onCreateDialog builds
 * the WebView, progress bar and buttons. onActivityCreated then attaches the JS interface and
 * loads the URL, so it depends on onCreateDialog having run first. The callback sits in a static
 * field shared by every instance, and the button listeners and onCancel call it.
 */
package com.welritor.erp.extend.view.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.welritor.erp.extend.R;
import com.welritor.erp.extend.web.JsBaseInterface;

public class UrlDialogFragment extends DialogFragment {
	/**
	 * Static, so the button listener classes reach it directly. Each newInstance call replaces it
	 * for all instances.
	 */
	static HtmlDialogCallback callback;
	private String url;
	private String title;
	private boolean showNegativeButton;
	private String negativeButtonText;
	private boolean showPositiveButton;
	private String positiveButtonText;
	private boolean cancelable;

	private WebView webView;
	/**
	 * Package-private so UrlDialogChromeClient can reach it. It isn't kept in the Bundle, so a
	 * fragment the system recreates has none.
	 */
	JsBaseInterface jsInterface;
	ProgressBar progressBar;
	private AsyncTask<Void, Void, String> loadTask;

	public static UrlDialogFragment newInstance(HtmlDialogCallback callback, String url, String title, boolean showNegativeButton, String negativeButtonText, boolean showPositiveButton, String positiveButtonText, boolean cancelable) {
		UrlDialogFragment.callback = callback;

		UrlDialogFragment fragment = new UrlDialogFragment();
		Bundle args = new Bundle();
		// Settings go into the arguments, which the framework restores, so a recreated fragment
		// reads the same values in readArguments.
		args.putString("keyUrl", url);
		args.putString("keyTitle", title);
		args.putBoolean("keyShowNegativeButton", showNegativeButton);
		args.putString("keyNegativeButtonText", negativeButtonText);
		args.putBoolean("keyShowPositiveButton", showPositiveButton);
		args.putString("keyPositiveButtonText", positiveButtonText);
		args.putBoolean("keyCancelable", cancelable);
		fragment.setArguments(args);
		return fragment;
	}

	private void readArguments() {
		Bundle arg = this.getArguments();
		url = arg.getString("keyUrl");
		title = arg.getString("keyTitle");
		showNegativeButton = arg.getBoolean("keyShowNegativeButton");
		negativeButtonText = arg.getString("keyNegativeButtonText");
		showPositiveButton = arg.getBoolean("keyShowPositiveButton");
		positiveButtonText = arg.getString("keyPositiveButtonText");
		cancelable = arg.getBoolean("keyCancelable");
	}

	public void setJsInterface(JsBaseInterface jsInterface) {
		this.jsInterface = jsInterface;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (jsInterface != null) {
			jsInterface.withWebView(webView);
			// Page scripts see the interface under the name its toString() returns.
			webView.addJavascriptInterface(jsInterface, jsInterface.toString());
		}
		// webView was set in onCreateDialog, which DialogFragment calls before onActivityCreated.
		webView.loadUrl(url);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (callback != null) {
			callback.onCancel();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readArguments();
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// When false, the back key and outside touches don't cancel the dialog, so onCancel and
		// callback.onCancel don't run.
		this.setCancelable(cancelable);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.html_fragment, null);
		webView = (WebView) view.findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();

		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webView.setWebChromeClient(new UrlDialogChromeClient(this));

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (title != null)
			builder.setTitle(title);
		builder.setView(view);
		// A button appears only when both its flag and its text are set.
		if (showNegativeButton && negativeButtonText != null) {
			builder.setNegativeButton(negativeButtonText, new UrlDialogNegativeListener(this));
		}
		if (showPositiveButton && positiveButtonText != null) {
			builder.setPositiveButton(positiveButtonText, new UrlDialogPositiveListener(this));
		}

		return builder.create();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadTask != null)
			loadTask.cancel(true);
	}
}
