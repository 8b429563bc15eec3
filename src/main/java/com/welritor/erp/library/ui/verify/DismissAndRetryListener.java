/*
 * Dialog button handler that dismisses the dialog and then calls startDownload on the
 * LoginAppVersionFragment.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class DismissAndRetryListener implements DialogInterface.OnClickListener {
    final LoginAppVersionFragment fragment;

    DismissAndRetryListener(LoginAppVersionFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.startDownload();
    }
}
