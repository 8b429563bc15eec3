package com.welritor.erp.library.ui.bill;

import android.view.View;

/**
 * Expands the menu with argument 101.
 */
class ExpandSecondaryClickListener implements View.OnClickListener {

    final BillBriefExpandFragment owner;

    ExpandSecondaryClickListener(BillBriefExpandFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.expandMenu(101);
    }
}
