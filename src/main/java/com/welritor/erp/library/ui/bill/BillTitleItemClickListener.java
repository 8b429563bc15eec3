/*
 * Opens the bill for a tapped node of the title fragment's node adapter: the node and the
 * fragment's activity go to BillNodeUtils. The list position is used without any header offset.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;
import android.widget.AdapterView;

class BillTitleItemClickListener implements AdapterView.OnItemClickListener {
    private final BillDescFragmentForTitle fragment;

    BillTitleItemClickListener(BillDescFragmentForTitle fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillNodeItem item = fragment.nodeAdapter.getNode(position);
        //Open Bill
        BillNodeUtils.openBillFromNode(fragment.getActivity(), item);
    }
}
