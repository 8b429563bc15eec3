/*
 * Dialog button that dismisses the dialog and finishes BIActivity at once, without saving the
 * template.
 */
package com.welritor.erp.bi.ui;

import android.content.DialogInterface;

class ExitWithoutSaveListener implements DialogInterface.OnClickListener {
    final BIActivity activity;

    ExitWithoutSaveListener(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
