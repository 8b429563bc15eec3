/*
 * Click handler that BillNodeAdapter attaches to node rows with a treeParent; it holds a reference
 * to that adapter.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

class BillNodeClickListener implements View.OnClickListener {
    final BillNodeAdapter adapter;

    BillNodeClickListener(BillNodeAdapter billNodeAdapter) {
        adapter = billNodeAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}
