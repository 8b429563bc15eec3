/*
 * Forwards a grid chart row selection to the report activity, which shows the detail for that data
 * index.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.extend.chart.charts.GridChart;

class ReportRowSelectListener implements GridChart.OnGridChartRowSelectListener {

    private final ReportContentActivity activity;

    /* package */ ReportRowSelectListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int dataIndex) {
        this.activity.showChartRowDetail(dataIndex);
    }
}
