/*
 * Dialog button that first dismisses the dialog and then finishes the report activity.
 */
package com.welritor.erp.library.ui.phone;

import android.content.DialogInterface;

class ReportExitDialogListener implements DialogInterface.OnClickListener {

    private final ReportContentActivity activity;

    /* package */ ReportExitDialogListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
