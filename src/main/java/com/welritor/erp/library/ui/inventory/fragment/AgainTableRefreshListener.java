/*
 * Every click calls refreshTable on the table fragment, whichever view raised the click.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class AgainTableRefreshListener implements View.OnClickListener {
    final InventoryAgainTableFragment fragment;

    AgainTableRefreshListener(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.refreshTable();
    }
}
