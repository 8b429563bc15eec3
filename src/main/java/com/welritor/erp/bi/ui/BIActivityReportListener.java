/*
 * Relays clicks on the drawer's report list to BIActivity, reading and changing the activity's
 * reportAdapter directly.
 */
package com.welritor.erp.bi.ui;

import com.welritor.erp.bi.model.BIReportData;
import com.welritor.erp.bi.model.ReportItem;
import com.welritor.erp.bi.ui.menu.ReportActionListener;

class BIActivityReportListener implements ReportActionListener {
    final BIActivity activity;

    BIActivityReportListener(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        activity.selectReport(index);
    }

    @Override
    public void onFilterChange(int index) {
        // The filter screen opens on the adapter's current item, so its present filter is what
        // gets edited.
        ReportItem report = ChartDataUtils.toReportItem(activity.reportAdapter.getItemAt(index));
        activity.openReportFilter(index, report);
    }

    @Override
    public void onRemove(int index) {
        // Raises the same hasChanges flag that AddReportResultListener sets when a report is
        // added.
        activity.hasChanges = true;
        activity.reportAdapter.removeData(index);
        activity.reportAdapter.notifyDataSetChanged();
        activity.onReportsChanged();
        // A neighbour is shown only when the removed item was the selected one. Removing selected
        // item 3 moves to item 2, while removing item 0 gives -1 and nothing is shown.
        if (index == activity.reportAdapter.getSelectedIndex()) {
            int newIndex = index - 1;
            if (newIndex >= 0) {
                BIReportData newData = activity.reportAdapter.getItemAt(newIndex);
                // An item whose table data is already bound goes through selectAndShowReport; one
                // without bound data goes through showReport instead.
                if (newData.isBindData()) {
                    activity.selectAndShowReport(newIndex);
                } else {
                    activity.showReport(newIndex);
                }
            }
        }
    }
}
