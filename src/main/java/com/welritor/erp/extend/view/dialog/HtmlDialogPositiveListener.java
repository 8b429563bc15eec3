package com.welritor.erp.extend.view.dialog;

import android.content.DialogInterface;

/**
 * Uses the static HtmlDialogFragment.callback, not the held fragment, then dismisses the dialog.
 */
class HtmlDialogPositiveListener implements DialogInterface.OnClickListener {
	final HtmlDialogFragment fragment;

	HtmlDialogPositiveListener(HtmlDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (HtmlDialogFragment.callback != null)
			HtmlDialogFragment.callback.onPositiveClick();
		dialogInterface.dismiss();
	}
}
