/*
 * A click submits the table fragment's input only when validateInput returns true, and does
 * nothing otherwise.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class AgainTableConfirmListener implements View.OnClickListener {
    final InventoryAgainTableFragment fragment;

    AgainTableConfirmListener(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(this.fragment.validateInput()) {
            this.fragment.submit();
        }

    }
}
