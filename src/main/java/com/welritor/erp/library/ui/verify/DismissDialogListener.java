/*
 * Dialog button handler whose only action is closing its dialog. It leaves the
 * LoginAppVersionFragment untouched.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LoginAppVersionFragment fragment;

    DismissDialogListener(LoginAppVersionFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
