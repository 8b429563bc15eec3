/*
 * Starts the scanner on the base selection activity when its view is clicked.
 */
package com.welritor.erp.library.ui.inventory;

import android.view.View;

class SelectBaseClickListener implements View.OnClickListener {
    final InventorySelectBaseActivity activity;

    SelectBaseClickListener(InventorySelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startScanner();
    }
}
