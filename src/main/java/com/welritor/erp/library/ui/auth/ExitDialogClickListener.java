/*
 * Dialog button handler that closes the dialog and then finishes the settings activity, leaving
 * the screen.
 */
package com.welritor.erp.library.ui.auth;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    private final ERPSettingActivity activity;

    ExitDialogClickListener(ERPSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
