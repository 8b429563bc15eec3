package com.welritor.erp.extend.view.dialog;

import android.content.DialogInterface;

/**
 * Uses the static UrlDialogFragment.callback, not the held fragment, then dismisses the dialog.
 */
class HtmlDialogNegativeListener implements DialogInterface.OnClickListener {
	final UrlDialogFragment fragment;

	HtmlDialogNegativeListener(UrlDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (UrlDialogFragment.callback != null)
			UrlDialogFragment.callback.onNegativeClick();
		dialogInterface.dismiss();
	}
}
