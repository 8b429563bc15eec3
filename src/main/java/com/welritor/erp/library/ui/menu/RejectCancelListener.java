/*
 * Negative-button handler of the reject reason dialog. It only dismisses the dialog and sends
 * nothing to the dialog's handler.
 */
package com.welritor.erp.library.ui.menu;

import android.content.DialogInterface;

class RejectCancelListener implements DialogInterface.OnClickListener {
    final RejectReasonDialog dialog;

    RejectCancelListener(RejectReasonDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
