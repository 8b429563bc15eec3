/*
 * Handles action bar clicks on the recount table screen; only id -1 acts, finishing the activity,
 * and other ids are ignored.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryAgainTableMenuClickListener extends ActionBar.ActionBarMenuOnItemClick {

    final InventoryAgainTableActivity activity;

    InventoryAgainTableMenuClickListener(InventoryAgainTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
