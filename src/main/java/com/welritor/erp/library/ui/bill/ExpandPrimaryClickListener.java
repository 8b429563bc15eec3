/*
 * Click handler of a BillBriefExpandFragment that calls the fragment's sendMessage with code 100,
 * whichever view was clicked.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

/**
 * Sends message 100 to the fragment's handler.
 */
class ExpandPrimaryClickListener implements View.OnClickListener {

    final BillBriefExpandFragment owner;

    ExpandPrimaryClickListener(BillBriefExpandFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sendMessage(100);
    }
}
