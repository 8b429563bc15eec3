/*
 * Collects settings for a dialog that shows a web page. show() then builds a UrlDialogFragment
 * from those settings and shows it under a fixed tag. The constructor removes any fragment already
 * under that tag, so only one such dialog stays attached.
 */
package com.welritor.erp.extend.view.dialog;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.welritor.erp.extend.web.JsBaseInterface;

public class HtmlDialog {
	private int requestCode;
	private HtmlDialogCallback callback;
	private FragmentManager fragmentManager;
	private String url;
	private String title;
	private boolean showNegativeButton;
	private String negativeButtonText;
	private boolean showPositiveButton;
	private String positiveButtonText;
	/**
	 * Defaults to true. The button flags default to false and the texts to null, so buttons stay
	 * hidden until both a flag and its text are set.
	 */
	private boolean cancelable = true;

	public HtmlDialog(FragmentManager fragmentManager) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The same tag that show() uses. The removal is committed at construction, not when show()
		// is called.
		Fragment fragment = fragmentManager.findFragmentByTag("tagHtmlDialogFragment");
		if (fragment != null) {
			transaction.remove(fragment);
			transaction.commit();
		}
		this.fragmentManager = fragmentManager;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setCallback(HtmlDialogCallback callback) {
		this.callback = callback;
	}

	/**
	 * Reads the fields when called, so setters must run before this. newInstance stores the
	 * callback in a static field, so the latest dialog's callback replaces any earlier one.
	 */
	public void show(JsBaseInterface jsInterface) {
		UrlDialogFragment urlDialog = UrlDialogFragment.newInstance(callback, url, title, showNegativeButton, negativeButtonText, showPositiveButton, positiveButtonText, cancelable);
		urlDialog.setJsInterface(jsInterface);
		urlDialog.show(fragmentManager, "tagHtmlDialogFragment");
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setShowNegativeButton(boolean showNegativeButton) {
		this.showNegativeButton = showNegativeButton;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShowPositiveButton(boolean showPositiveButton) {
		this.showPositiveButton = showPositiveButton;
	}

	public void setNegativeButtonText(String negativeButtonText) {
		this.negativeButtonText = negativeButtonText;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setPositiveButtonText(String positiveButtonText) {
		this.positiveButtonText = positiveButtonText;
	}
}
