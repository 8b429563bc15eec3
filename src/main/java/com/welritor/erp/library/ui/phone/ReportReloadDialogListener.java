/*
 * Dialog button that applies the template to the report and only then dismisses the dialog.
 */
package com.welritor.erp.library.ui.phone;

import android.content.DialogInterface;

class ReportReloadDialogListener implements DialogInterface.OnClickListener {

    private final ReportContentActivity activity;

    /* package */ ReportReloadDialogListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applyTemplate();
        dialog.dismiss();
    }
}
