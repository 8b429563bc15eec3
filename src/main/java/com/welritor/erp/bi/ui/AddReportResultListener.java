package com.welritor.erp.bi.ui;

import com.welritor.erp.bi.model.BIReportData;
import com.welritor.erp.bi.model.ReportItem;
import com.welritor.erp.bi.ui.fragment.ReportSelectListener;

class AddReportResultListener implements ReportSelectListener {
    final BIActivity activity;

    AddReportResultListener(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReportSelected(ReportItem report) {
        BIReportData data = ChartDataUtils.toBIReportData(report);
        // addData returns the new item's position, and the filter screen opens for that position.
        int index = activity.reportAdapter.addData(data);
        activity.hasChanges = true;
        activity.openReportFilter(index, report);
    }
}
