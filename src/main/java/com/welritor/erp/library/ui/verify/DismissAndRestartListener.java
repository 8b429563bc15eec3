/*
 * Dialog button handler that dismisses the dialog first and then hands control to the
 * LoginAppVersionFragment's onNoUpdate.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class DismissAndRestartListener implements DialogInterface.OnClickListener {
    final LoginAppVersionFragment fragment;

    DismissAndRestartListener(LoginAppVersionFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.onNoUpdate();
    }
}
