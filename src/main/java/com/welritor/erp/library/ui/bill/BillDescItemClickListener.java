/*
 * Opens the bill for a tapped node: the list position picks a node from the content fragment's
 * node adapter, and BillNodeUtils opens it with the hosting activity.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;
import android.widget.AdapterView;

class BillDescItemClickListener implements AdapterView.OnItemClickListener {
    private final BillDescFragmentForContent content;

    BillDescItemClickListener(BillDescFragmentForContent content) {
        this.content = content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillNodeItem item = content.nodeAdapter.getNode(position);
        BillNodeUtils.openBillFromNode(content.getActivity(), item);
    }
}
