/*
 * Base for chart builders: it holds the chart data and a description that subclasses apply when
 * createChart builds a chart view for a context.
 */
package com.welritor.erp.bi.chart.builder;

import android.content.Context;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;

public abstract class ChartBuilder {
    protected ChartData chartData;
    protected String description;

    public ChartBuilder(ChartData chartData) {
        this.chartData = chartData;

    }

    public abstract Chart createChart(Context context);

    /**
     * Call this before createChart, because the builders read the field only at that point.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
