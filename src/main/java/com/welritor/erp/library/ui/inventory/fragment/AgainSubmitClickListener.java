/*
 * A click starts a recount submission only when no submission is in progress and validateQuantity
 * passes. Because && stops early, validateQuantity is not called while in progress.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class AgainSubmitClickListener implements View.OnClickListener {
    final InventoryAgainFragment fragment;

    AgainSubmitClickListener(InventoryAgainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(!this.fragment.checkButton.isProgress() && this.fragment.validateQuantity()) {
            this.fragment.submitAgainQuantity();
        }

    }
}
