/*
 * Opens a node screen for a tapped card, skipping summary positions. Any other position is mapped
 * to a data index and the nodes of that row are built. The nodes and the fragment's title go to
 * BillFormDetailNodeActivity in the intent extras under "items" and "title".
 */
package com.welritor.erp.library.ui.bill;

import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.extend.view.IndexChangedListener;
import com.welritor.erp.library.ui.phone.BillFormDetailNodeActivity;

import java.util.ArrayList;

/*package*/ class BillDetailItemClickListener implements IndexChangedListener {
    private final BillDetailContentWithAmountFragment fragment;

    BillDetailItemClickListener(BillDetailContentWithAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int position) {
        if (!fragment.adapter.isSummaryPosition(position)) {
            // The adapter position counts summary rows too, so it is turned into a data row before
            // the nodes are built.
            position = fragment.adapter.toDataIndex(position);
            ArrayList<BillNodeItem> items = BillNodeUtils.buildNodesFromData(fragment.adapter.getData(), position);
            Bundle bundle = new Bundle();
            bundle.putString("title", fragment.title);
            bundle.putParcelableArrayList("items", items);
            Intent intent = new Intent(fragment.getActivity(), BillFormDetailNodeActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
