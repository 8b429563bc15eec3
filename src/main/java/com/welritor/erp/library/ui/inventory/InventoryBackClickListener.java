/*
 * Action bar handler for InventoryActivity: an item id of -1 finishes the activity, and every
 * other id is ignored.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryBackClickListener
        extends ActionBar.ActionBarMenuOnItemClick
{
    final InventoryActivity activity;

    InventoryBackClickListener(InventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
