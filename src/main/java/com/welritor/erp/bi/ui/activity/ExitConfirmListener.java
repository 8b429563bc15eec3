/*
 * Dialog button handler for HomeActivity's exit prompt; it dismisses the dialog first, then
 * finishes the home activity.
 */
package com.welritor.erp.bi.ui.activity;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    ExitConfirmListener(HomeActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
