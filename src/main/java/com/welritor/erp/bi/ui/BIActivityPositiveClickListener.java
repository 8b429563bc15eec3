/*
 * Confirming dialog button: the dialog is dismissed first, and only then does
 * BIActivity.deleteTemplate run, so deletion starts only from this click.
 */
package com.welritor.erp.bi.ui;

import android.content.DialogInterface;

class BIActivityPositiveClickListener implements DialogInterface.OnClickListener {
    final BIActivity activity;

    BIActivityPositiveClickListener(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteTemplate();
    }
}
