/*
 * A group of type "chart" expands as usual. Any other group is treated as a report itself: a tap
 * builds a ReportItem from its guid, type and name and opens it.
 */
package com.welritor.erp.bi.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.welritor.erp.bi.model.ReportGroupMenuItem;
import com.welritor.erp.bi.model.ReportItem;

class ReportGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ReportMenuFragment fragment;

    ReportGroupClickListener(ReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        final ReportGroupMenuItem group = fragment.adapter.getGroupItem(groupPosition);
        boolean returnValue = false;
        if (!TextUtils.equals("chart", group.type)) {
            ReportItem item = new ReportItem(group.guid, group.type, group.name);
            fragment.openReport(item);
            // Returning true consumes the click, so that group does not expand; false lets chart
            // groups expand and collapse.
            returnValue = true;
        }
        return returnValue;
    }

}
