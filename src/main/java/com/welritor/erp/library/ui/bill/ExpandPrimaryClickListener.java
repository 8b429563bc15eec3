package com.welritor.erp.library.ui.bill;

import android.view.View;

/**
 * Expands the menu with argument 100.
 */
class ExpandPrimaryClickListener implements View.OnClickListener {

    final BillBriefExpandFragment owner;

    ExpandPrimaryClickListener(BillBriefExpandFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // ExpandSecondaryClickListener passes 101 for the other button.
        owner.expandMenu(100);
    }
}
