/*
 * Handles action bar clicks on the base selection screen; id -1 ends it with RESULT_CANCELED and
 * no data, and other ids do nothing.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class SelectBaseMenuClickListener extends ActionBar.ActionBarMenuOnItemClick {

    final InventorySelectBaseActivity activity;

    SelectBaseMenuClickListener(InventorySelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finishWithResult(Activity.RESULT_CANCELED, null);
        }
    }
}
