/*
 * Fluent builder. Its setters return this for chaining, and build() copies every field into a new
 * HtmlDialog.
 */
package com.welritor.erp.extend.view.dialog;

import android.app.FragmentManager;

public class HtmlDialogBuilder {
	private int requestCode;
	private HtmlDialogCallback callback;
	private FragmentManager fragmentManager;
	private String url;
	private String title;
	private boolean showNegativeButton;
	private String negativeButtonText;
	private boolean showPositiveButton;
	private String positiveButtonText;
	private boolean cancelable = true;

	public HtmlDialogBuilder(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/**
	 * Creating the HtmlDialog removes any fragment under the dialog tag right away, even if show()
	 * is never called. Only url, title and the positive button are settable here. The negative
	 * button stays hidden, cancelable stays true and the callback stays null.
	 */
	public HtmlDialog build() {
		final HtmlDialog dialog = new HtmlDialog(fragmentManager);
		dialog.setCallback(callback);
		dialog.setRequestCode(requestCode);
		dialog.setUrl(url);
		dialog.setTitle(title);
		dialog.setShowNegativeButton(showNegativeButton);
		dialog.setNegativeButtonText(negativeButtonText);
		dialog.setShowPositiveButton(showPositiveButton);
		dialog.setPositiveButtonText(positiveButtonText);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public HtmlDialogBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	public HtmlDialogBuilder setShowPositiveButton(boolean showPositiveButton) {
		this.showPositiveButton = showPositiveButton;
		return this;
	}

	public HtmlDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public HtmlDialogBuilder setPositiveButtonText(String positiveButtonText) {
		this.positiveButtonText = positiveButtonText;
		return this;
	}
}
