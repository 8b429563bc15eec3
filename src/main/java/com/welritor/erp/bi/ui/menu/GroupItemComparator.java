/*
 * Orders group items for ReportGroupAdapter. When two items share a guid, the "table" item sorts
 * before one of any other type. Every other pair, including two tables or two charts of the same
 * guid, is ordered by name in descending order.
 */
package com.welritor.erp.bi.ui.menu;

import android.text.TextUtils;

import com.welritor.erp.bi.model.ReportGroupMenuItem;

import java.util.Comparator;

class GroupItemComparator implements Comparator<ReportGroupMenuItem> {

    private final ReportGroupAdapter adapter;

    GroupItemComparator(ReportGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(ReportGroupMenuItem o1, ReportGroupMenuItem o2) {
        return compareItems(o1, o2);
    }

    public int compareItems(ReportGroupMenuItem lhs, ReportGroupMenuItem rhs) {
        if (TextUtils.equals(lhs.guid, rhs.guid)) {
            boolean lhsTable = TextUtils.equals("table", lhs.type);
            boolean rhsTable = TextUtils.equals("table", rhs.type);
            if (lhsTable && !rhsTable) {
                return -1;
            }
            if (rhsTable && !lhsTable) {
                return 1;
            }
        }
        // The operands are reversed to get descending order, so "b" sorts before "a", and "Sales"
        // before "Costs".
        return rhs.name.compareTo(lhs.name);
    }
}
