/*
 * Dialog button handler that only dismisses the dialog, so choosing it leaves BIActivity and its
 * template untouched.
 */
package com.welritor.erp.bi.ui;

import android.content.DialogInterface;

class BIActivityNegativeClickListener implements DialogInterface.OnClickListener {
    final BIActivity activity;

    BIActivityNegativeClickListener(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
