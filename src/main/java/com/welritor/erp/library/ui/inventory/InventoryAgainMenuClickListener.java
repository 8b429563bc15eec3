/*
 * Handles the recount screen's action bar: id -1 closes the screen, 0 moves to the previous page
 * and 1 moves to the next.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryAgainMenuClickListener extends ActionBar.ActionBarMenuOnItemClick {

    final InventoryAgainActivity activity;

    InventoryAgainMenuClickListener(InventoryAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        } else if (id == 0) {
            // Both moves are checked against the bounds of pages, so the back item does nothing on
            // page 0 and the forward item does nothing on the last page; with 3 pages, index 2
            // plus 1 is not below 3.
            if ((activity.pageIndex - 1) >= 0) {
                activity.showPage(activity.pageIndex - 1);
            }
        } else if (id == 1) {
            if ((activity.pageIndex + 1) < activity.pages.size()) {
                activity.showPage(activity.pageIndex + 1);
            }
        }
    }
}
