/*
 * Button handler that dismisses the dialog it belongs to, whichever button index it receives.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final AccountSettingActivity activity;

    CloseDialogListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
