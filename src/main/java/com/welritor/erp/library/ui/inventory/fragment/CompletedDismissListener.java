/*
 * Every click on the attached view calls dismiss on the completion fragment.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class CompletedDismissListener implements View.OnClickListener {
    final InventoryCompletedFragment fragment;

    CompletedDismissListener(InventoryCompletedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismiss();
    }
}
