/*
 * When a "chart" group expands, makes it the selected group so the list scrolls to it. Other types
 * never reach here through a tap, because the group click listener consumes their clicks.
 */
package com.welritor.erp.bi.ui.fragment;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.welritor.erp.bi.model.ReportGroupMenuItem;

class ReportGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final ReportMenuFragment fragment;

    ReportGroupExpandListener(ReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        final ReportGroupMenuItem group = fragment.adapter.getGroupItem(groupPosition);
        if (TextUtils.equals("chart", group.type)) {
            fragment.listView.setSelectedGroup(groupPosition);
        }
    }
}
