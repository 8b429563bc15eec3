/*
 * Retry button of the check-failure dialog: reaches the DeviceAuthView through the callback that
 * built the dialog and sends the device check again.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class DeviceAuthRetryListener implements DialogInterface.OnClickListener {

    final DeviceAuthRequestCallback owner;

    DeviceAuthRetryListener(DeviceAuthRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.requestDeviceCheck();
    }
}
