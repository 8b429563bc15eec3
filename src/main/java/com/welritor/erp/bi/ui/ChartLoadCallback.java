/*
 * Takes ChartLoadTask's result and rebuilds both panes of BIActivity's reportContainer: a chart on
 * the left when a builder came back, and a new grid on the right on every load. It then picks the
 * visible pane and sets the chart menu item's visibility to match.
 */
package com.welritor.erp.bi.ui;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welritor.erp.bi.chart.builder.ChartBuilder;
import com.welritor.extend.chart.charts.GridChart;
import com.welritor.extend.chart.charts.GridStyle;
import com.welritor.extend.chart.data.ChartData2;

class ChartLoadCallback implements ChartDataListener {
    final BIActivity activity;

    ChartLoadCallback(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChartDataLoaded(Pair<ChartBuilder, ChartData2> dataMap) {
        activity.setProgressVisible(false);
        ChartBuilder chartBuilder = dataMap.first;
        ChartData2 gridData = dataMap.second;
        // Both references are cleared first, so after a load without a chart, activity.chart stays
        // null rather than pointing at the previous report's view.
        activity.chart = null;
        activity.gridChart = null;
        boolean hasChart = true;
        // The builder is null when the report's chart type matched none of the types ChartLoadTask
        // builds.
        if (chartBuilder != null) {
            activity.chart = chartBuilder.createChart(activity.getApplicationContext());
            // Tapping a chart value scrolls the grid to the matching row through
            // ChartSelectionListener.
            activity.chart.setOnChartValueSelectedListener(new ChartSelectionListener(this));//设置图表数据选择监听器
            activity.chart.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.reportContainer.setLeftView(activity.chart);
        } else {
            hasChart = false;
        }
        GridChart gridChart = new GridChart(activity);
        gridChart.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GridStyle gridStyle = new GridStyle.DefaultBuilder().build();
        gridChart.setGridStyle(gridStyle);
        activity.reportContainer.setRightView(gridChart);
        gridChart.setData(gridData);
        activity.gridChart = gridChart;
        // With no chart, the chart menu item is hidden and only the grid is shown; otherwise the
        // chart pane is shown and the grid stays one split-menu choice away.
        if (!hasChart) {
            activity.chartMenuItem.setVisibility(View.GONE);
            activity.reportContainer.showRightOnly();
        } else {
            activity.chartMenuItem.setVisibility(View.VISIBLE);
            activity.reportContainer.showLeftOnly();
        }
    }
}
