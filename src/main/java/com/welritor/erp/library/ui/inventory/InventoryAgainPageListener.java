/*
 * Turns a selected int into a page change on the recount activity by showing page i + 1, so
 * selecting 0 opens page 1.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.erp.library.ui.inventory.fragment.IntSelectionListener;

class InventoryAgainPageListener implements IntSelectionListener {
    final InventoryAgainActivity activity;

    InventoryAgainPageListener(InventoryAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int i) {
        activity.showPage(i + 1);
    }
}
