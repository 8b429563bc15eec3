/*
 * Every click calls setTableLocked with true on the table fragment, and
 * AgainTableUnlockClickListener makes the opposite call.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class AgainTableLockClickListener implements View.OnClickListener {
    final InventoryAgainTableFragment fragment;

    AgainTableLockClickListener(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.setTableLocked(true);
    }
}
