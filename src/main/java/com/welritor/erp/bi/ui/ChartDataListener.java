/*
 * Callback that receives a loaded result as a chart builder paired with its chart data.
 */
package com.welritor.erp.bi.ui;

import android.util.Pair;

import com.welritor.erp.bi.chart.builder.ChartBuilder;
import com.welritor.extend.chart.data.ChartData2;

public interface ChartDataListener {
    void onChartDataLoaded(Pair<ChartBuilder, ChartData2> result);
}
