/*
 * Reports a tapped card's data row index, parsed from the view tag that bindView sets, to the
 * adapter's listener; without a listener the tap is ignored.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BillBriefAdapter adapter;

    ItemClickListener(BillBriefAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int i = Integer.parseInt(v.getTag().toString());
        if (adapter.listener != null) {
            adapter.listener.onItemClick(i);
        }
    }
}
