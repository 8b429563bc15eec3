package com.welritor.erp.library.ui.phone;

import com.welritor.erp.library.ui.report.ChartDataCallback;
import com.welritor.extend.chart.data.ChartData2;

class ReportChartAppendCallback implements ChartDataCallback {

    private final ReportContentActivity activity;

    /* package */ ReportChartAppendCallback(ReportContentActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds the data to the rows already in the grid instead of replacing them, then requests
     * currentPage.
     */
    @Override
    public void onDataReady(ChartData2 data) {
        ReportContentActivity.setLoadingState(this.activity, false);
        this.activity.gridChart.appendData(data);
        ReportContentActivity.requestPage(this.activity, this.activity.currentPage);
    }
}
