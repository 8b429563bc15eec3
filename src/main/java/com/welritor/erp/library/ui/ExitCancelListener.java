package com.welritor.erp.library.ui;

import android.content.DialogInterface;

/**
 * Closes the exit question and stays on the home screen.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {
    final BaseHomeActivity activity;

    ExitCancelListener(BaseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
