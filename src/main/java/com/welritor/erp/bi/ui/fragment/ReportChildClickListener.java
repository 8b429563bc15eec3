/*
 * Opens the report behind a tapped child row, fetching the ReportItem by group and child position
 * from the fragment's adapter.
 */
package com.welritor.erp.bi.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.welritor.erp.bi.model.ReportItem;

class ReportChildClickListener implements ExpandableListView.OnChildClickListener {

    final ReportMenuFragment fragment;

    ReportChildClickListener(ReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        final ReportItem item = fragment.adapter.getChildItem(groupPosition, childPosition);
        fragment.openReport(item);
        // Returning true marks the click as handled, so the list performs no default handling.
        return true;
    }
}
