package com.welritor.erp.library.ui.inventory;

import android.view.View;

class ScopeSelectClickListener implements View.OnClickListener {
    final InventoryScopeSelectActivity activity;

    ScopeSelectClickListener(InventoryScopeSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * The query button searches the typed scope term (or, blank in CAMERA mode, opens the camera).
     */
    @Override
    public void onClick(View v) {
        activity.startScanner();
    }
}
