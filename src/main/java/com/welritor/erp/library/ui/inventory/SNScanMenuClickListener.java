/*
 * Handles the SN scan screen's action bar: id -1 starts the scanner, and id 0 calls disableInput
 * only when enableInput returns true; other ids do nothing.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class SNScanMenuClickListener extends ActionBar.ActionBarMenuOnItemClick {
    final SNScanActivity activity;

    SNScanMenuClickListener(SNScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.startScanner();
        } else if (id == 0) {
            if (activity.enableInput()) {
                activity.disableInput();
            }
        }
    }
}
