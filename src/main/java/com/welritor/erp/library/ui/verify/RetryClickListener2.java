/*
 * Retry button of DeviceAuthListener's error dialog: re-runs the authorization check on that
 * listener's fragment.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class RetryClickListener2 implements DialogInterface.OnClickListener {

    final DeviceAuthListener listener;

    RetryClickListener2(DeviceAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.fragment.requestAuthCheck();
    }
}
