/*
 * Every click calls setTableLocked with false on the table fragment, the reverse of
 * AgainTableLockClickListener.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class AgainTableUnlockClickListener implements View.OnClickListener {
    final InventoryAgainTableFragment fragment;

    AgainTableUnlockClickListener(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.setTableLocked(false);
    }
}
