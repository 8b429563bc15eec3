/*
 * Passes the index of a tapped menu item from a MenuCell through the adapter to the activity's
 * startMenuAction.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.erp.library.ui.cells.MenuCellListener;

class InventoryMenuCellListener implements MenuCellListener {

    final InventoryMenuAdapter adapter;

    InventoryMenuCellListener(InventoryMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMenuClick(int itemIndex) {
        adapter.activity.startMenuAction(itemIndex);
    }
}
