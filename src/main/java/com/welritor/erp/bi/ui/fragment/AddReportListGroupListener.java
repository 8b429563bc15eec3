/*
 * Reacts when a group expands. A group whose type is "chart" is scrolled to so its rows can be
 * picked. Any other group is reported at once as a ReportItem built from the group's guid, type
 * and name.
 */
package com.welritor.erp.bi.ui.fragment;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.welritor.erp.bi.model.ReportGroupMenuItem;
import com.welritor.erp.bi.model.ReportItem;

class AddReportListGroupListener implements ExpandableListView.OnGroupExpandListener {

    final AddReportListFragment fragment;

    AddReportListGroupListener(AddReportListFragment addReportListFragment) {
        this.fragment = addReportListFragment;
    }

    @Override
    public void onGroupExpand(int i) {
        ReportGroupMenuItem groupItem = fragment.adapter.getGroupItem(i);
        if (TextUtils.equals("chart", groupItem.type)) {
            fragment.listView.setSelectedGroup(i);
        } else {
            fragment.listener.onReportSelected(new ReportItem(groupItem.guid, groupItem.type, groupItem.name));
        }
    }
}
