/*
 * Handles action bar clicks on the completion screen; the id -1 item goes through onBackPressed
 * rather than finish, and other ids do nothing.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class CompletedMenuClickListener extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryCompletedActivity activity;

    CompletedMenuClickListener(InventoryCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        }
    }
}
