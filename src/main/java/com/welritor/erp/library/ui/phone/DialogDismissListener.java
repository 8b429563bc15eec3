/*
 * Dialog button handler that only dismisses the dialog; onClick does not use the held report
 * activity.
 */
package com.welritor.erp.library.ui.phone;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    private final ReportContentActivity activity;

    /* package */DialogDismissListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
