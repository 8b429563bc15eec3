/*
 * Click handler for a summary card that reports the card's data row to the adapter's listener, if
 * one is set.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.view.View;

class BriefItemClickListener implements View.OnClickListener {

    final BillBriefAdapter2 adapter;
    /**
     * Data row index, already mapped from the filtered position.
     */
    final int position;

    BriefItemClickListener(BillBriefAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
