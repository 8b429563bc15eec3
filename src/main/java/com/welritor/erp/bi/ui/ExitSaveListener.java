/*
 * Dialog button that dismisses the dialog and then saves through BIActivity.saveTemplateOrPrompt;
 * it does not finish the activity itself.
 */
package com.welritor.erp.bi.ui;

import android.content.DialogInterface;

class ExitSaveListener implements DialogInterface.OnClickListener {
    final BIActivity activity;

    ExitSaveListener(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.saveTemplateOrPrompt();
    }
}
