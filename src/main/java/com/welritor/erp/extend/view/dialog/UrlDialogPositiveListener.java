/*
 * Positive-button handler: calls onPositiveClick on the static UrlDialogFragment.callback when one
 * is set, then dismisses the dialog.
 */
package com.welritor.erp.extend.view.dialog;

import android.content.DialogInterface;

class UrlDialogPositiveListener implements DialogInterface.OnClickListener {
	final UrlDialogFragment dialog;

	UrlDialogPositiveListener(UrlDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (UrlDialogFragment.callback != null)
			UrlDialogFragment.callback.onPositiveClick();
		dialogInterface.dismiss();
	}
}
