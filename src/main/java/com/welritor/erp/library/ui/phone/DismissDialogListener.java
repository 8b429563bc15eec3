/*
 * Dialog button listener for the edit screen that only dismisses the dialog and leaves the
 * activity open.
 */
package com.welritor.erp.library.ui.phone;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
    final BillFormEditActivity activity;

    DismissDialogListener(BillFormEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
