/*
 * Forwards a click on its view to the bill-number selection activity, which then requests the list
 * of bill numbers.
 */
package com.welritor.erp.library.ui.inventory;

import android.view.View;

class BillNoSelectClickListener implements View.OnClickListener {
    final InventoryBillNoSelectActivity activity;

    BillNoSelectClickListener(InventoryBillNoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestBillNos();
    }
}
