/*
 * Forwards a click on its view to the SN scan activity's submitInput.
 */
package com.welritor.erp.library.ui.inventory;

import android.view.View;

class SNScanClickListener implements View.OnClickListener {
    final SNScanActivity activity;

    SNScanClickListener(SNScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitInput();
    }
}
