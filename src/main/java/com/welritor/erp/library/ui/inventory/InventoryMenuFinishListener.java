/*
 * Action bar click handler that finishes the inventory menu activity when the clicked id is -1 and
 * ignores every other id.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryMenuFinishListener extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryMenuActivity activity;

    InventoryMenuFinishListener(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
