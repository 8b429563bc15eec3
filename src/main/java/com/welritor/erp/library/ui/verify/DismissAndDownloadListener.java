/*
 * Dialog button handler that closes the dialog, then has the LoginAppVersionFragment check the
 * network and start the download.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class DismissAndDownloadListener implements DialogInterface.OnClickListener {
    final LoginAppVersionFragment fragment;

    DismissAndDownloadListener(LoginAppVersionFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.checkNetworkAndDownload();
    }
}
