package com.welritor.erp.library.ui.phone;

import com.welritor.erp.library.ui.report.ChartDataCallback;
import com.welritor.extend.chart.data.ChartData2;

class ReportChartLoadCallback implements ChartDataCallback {

    private final ReportContentActivity activity;

    /* package */ ReportChartLoadCallback(ReportContentActivity activity) {
        this.activity = activity;
    }

    /**
     * Loading state is cleared before the grid takes the new data. Only after that is the status of
     * currentPage shown and a stored template offered.
     */
    @Override
    public void onDataReady(ChartData2 data) {
        this.activity.setLoadingState(false);
        this.activity.gridChart.setData(data, this.activity.reportFixedSize);
        this.activity.showSelection(this.activity.currentPage);
        this.activity.loadTemplateOrPrompt();
    }
}
