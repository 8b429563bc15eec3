/*
 * Dialog button handler that finishes the whole GuideBaseActivity, whichever button was pressed.
 * It does not dismiss the dialog explicitly.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final GuideBaseActivity activity;

    ExitOnClickListener(GuideBaseActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
