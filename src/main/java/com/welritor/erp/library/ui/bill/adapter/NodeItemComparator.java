/*
 * Orders BillNodeItem objects by ascending tabIndex for JumpListAdapter.
 */
package com.welritor.erp.library.ui.bill.adapter;

import com.welritor.erp.library.ui.bill.BillNodeItem;

import java.util.Comparator;

class NodeItemComparator implements Comparator {

    final JumpListAdapter adapter;

    NodeItemComparator(JumpListAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareByIndex(BillNodeItem lhs, BillNodeItem rhs) {
        // Comparing with > and < rather than subtracting cannot overflow for extreme tab indexes.
        return lhs.tabIndex > rhs.tabIndex ? 1 : (lhs.tabIndex < rhs.tabIndex ? -1 : 0);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByIndex((BillNodeItem) lhs, (BillNodeItem) rhs);
    }
}
