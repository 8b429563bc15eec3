/*
 * Dialog item handler that dismisses the dialog and then opens the reference at the tapped
 * position, passing which unchanged as the index.
 */
package com.welritor.erp.library.ui.phone;

import android.content.DialogInterface;

class ReportOptionClickListener implements DialogInterface.OnClickListener {

    private final ReportContentActivity activity;

    /* package */ ReportOptionClickListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openReferenceAt(which);
    }
}
