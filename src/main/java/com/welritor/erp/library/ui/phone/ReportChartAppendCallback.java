package com.welritor.erp.library.ui.phone;

import com.welritor.erp.library.ui.report.ChartDataCallback;
import com.welritor.extend.chart.data.ChartData2;

class ReportChartAppendCallback implements ChartDataCallback {

    private final ReportContentActivity activity;

    /* package */ ReportChartAppendCallback(ReportContentActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds the data to the rows already in the grid instead of replacing them, then shows the status
     * of currentPage.
     */
    @Override
    public void onDataReady(ChartData2 data) {
        this.activity.setLoadingState(false);
        this.activity.gridChart.appendData(data);
        this.activity.showSelection(this.activity.currentPage);
    }
}
