package com.welritor.erp.extend.view.dialog;

import android.content.DialogInterface;

/**
 * Uses the static HtmlDialogFragment.callback, not the held fragment, then dismisses the dialog.
 */
class HtmlDialogNegativeListener implements DialogInterface.OnClickListener {
	final HtmlDialogFragment fragment;

	HtmlDialogNegativeListener(HtmlDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (HtmlDialogFragment.callback != null)
			HtmlDialogFragment.callback.onNegativeClick();
		dialogInterface.dismiss();
	}
}
