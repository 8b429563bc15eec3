/*
 * Receives the ChartData2 built by a conversion such as ChartTableTask.
 */
package com.welritor.erp.library.ui.report;

import com.welritor.extend.chart.data.ChartData2;

public interface ChartDataCallback {
    void onDataReady(ChartData2 data);
}
