/*
 * Dialog button listener for the edit screen that dismisses the dialog and then finishes the
 * activity.
 */
package com.welritor.erp.library.ui.phone;

import android.content.DialogInterface;

class FinishActivityDialogListener implements DialogInterface.OnClickListener {
    final BillFormEditActivity activity;

    FinishActivityDialogListener(BillFormEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
