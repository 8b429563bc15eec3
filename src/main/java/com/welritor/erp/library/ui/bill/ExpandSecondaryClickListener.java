/*
 * Click handler of a BillBriefExpandFragment that calls the fragment's sendMessage with code 101,
 * whichever view was clicked.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

/**
 * Sends message 101 to the fragment's handler.
 */
class ExpandSecondaryClickListener implements View.OnClickListener {

    final BillBriefExpandFragment owner;

    ExpandSecondaryClickListener(BillBriefExpandFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sendMessage(101);
    }
}
