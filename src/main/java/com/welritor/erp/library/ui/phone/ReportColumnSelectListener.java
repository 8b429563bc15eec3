/*
 * Forwards a grid chart column selection to the report activity, which shows details for that
 * column; the index is passed on unchanged.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.extend.chart.charts.GridChart;

class ReportColumnSelectListener implements GridChart.OnGridChartColumnSelectListener {

    private final ReportContentActivity activity;

    /* package */ ReportColumnSelectListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int columnIndex) {
        this.activity.showColumnDetailAt(columnIndex);
    }
}
