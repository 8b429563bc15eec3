/*
 * Rebuilds the fragment's views when the watched data changes: the node list is reset and redrawn,
 * and the amount spinner entries are loaded again from the group adapter's table. The amount
 * container is shown only while there are entries. Each of the two adapters is null-checked, but
 * once amountAdapter is set, groupAdapter and amountContainer are read without checks.
 */
package com.welritor.erp.library.ui.bill;

import android.database.DataSetObserver;
import android.view.View;

import com.welritor.erp.library.ui.bill.amount.EntryLoader;
import com.welritor.erp.library.ui.bill.amount.SpinnerEntry;

import java.util.List;

class BillDescDataObserver extends DataSetObserver {
    private final BillDescFragmentForContent content;

    BillDescDataObserver(BillDescFragmentForContent content) {
        this.content = content;
    }

    @Override
    public void onChanged() {
        //Tree Adapter
        if (content.nodeAdapter != null) {
            // Loading with no table and index -1 leaves no tree row selected, unlike the tree
            // click, which passes a real table and row.
            content.nodeAdapter.loadNodes(null, -1);
            content.nodeAdapter.notifyDataSetChanged();
        }
        //Amount Adapter
        if (content.amountAdapter != null) {
            List<SpinnerEntry> entries = EntryLoader.load(content.groupAdapter.getDataTable());
            content.amountAdapter.setItems(entries);
            content.amountAdapter.notifyDataSetChanged();
            //Amount Container
            content.amountContainer.setVisibility(content.amountAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
