package com.welritor.erp.library.ui;

import android.content.DialogInterface;

/**
 * Leaves the home screen once the user confirms the exit question.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final BaseHomeActivity activity;

    ExitConfirmListener(BaseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first so it does not outlive the finishing activity's window.
        dialog.dismiss();
        activity.finish();
    }
}
