/*
 * Orders bill nodes by ascending tabIndex; e.g. indexes 3 and 1 compare as 1, so the second node
 * sorts first.
 */
package com.welritor.erp.library.ui.bill;

import java.util.Comparator;

class BillNodeComparator implements Comparator<BillNodeItem> {
    final BillNodeAdapter adapter;

    BillNodeComparator(BillNodeAdapter billNodeAdapter) {
        adapter = billNodeAdapter;
    }

    @Override
    public int compare(BillNodeItem lhs, BillNodeItem rhs) {
        // Collections.sort is stable, so nodes with equal tabIndex keep their input order.
        return (lhs.tabIndex > rhs.tabIndex) ? 1 : (lhs.tabIndex < rhs.tabIndex) ? -1 : 0;
    }
}
