/*
 * Button hooks for the web dialog; onCancel is optional and does nothing by default.
 */
package com.welritor.erp.extend.view.dialog;

public abstract class HtmlDialogCallback {
	public void onCancel() {
	}

	public abstract void onNegativeClick();

	public abstract void onPositiveClick();
}
