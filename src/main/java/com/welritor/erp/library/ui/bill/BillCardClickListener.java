/*
 * Handles a tap on one bill card by forwarding the adapter position captured at bind time to the
 * adapter's clickListener, if one is set.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

class BillCardClickListener implements View.OnClickListener {
    final BillCardAdapter adapter;
    final int position;

    BillCardClickListener(BillCardAdapter billCardAdapter, int p) {
        adapter = billCardAdapter;
        position = p;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener!=null) {
            adapter.clickListener.onIndexChanged(position);
        }
    }
}
