/*
 * Exit button of the check-failure dialog: it reaches the DeviceAuthView through the callback that
 * built the dialog and finishes that view's activity.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class DeviceAuthExitListener implements DialogInterface.OnClickListener {

    final DeviceAuthRequestCallback owner;

    DeviceAuthExitListener(DeviceAuthRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.activity.finish();
    }
}
