/*
 * Reacts to a tap on a report row under a group. The tapped item goes to the fragment's listener
 * when one is set, and the fragment is dismissed either way.
 */
package com.welritor.erp.bi.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.welritor.erp.bi.model.ReportItem;

class AddReportListChildListener implements ExpandableListView.OnChildClickListener {
    final AddReportListFragment fragment;

    AddReportListChildListener(AddReportListFragment addReportListFragment) {
        fragment = addReportListFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        if (fragment.listener != null) {
            ReportItem reportItem = fragment.adapter.getChildItem(i, i1);
            fragment.listener.onReportSelected(reportItem);
        }
        fragment.dismiss();
        // Returning true marks the click as handled.
        return true;
    }
}
