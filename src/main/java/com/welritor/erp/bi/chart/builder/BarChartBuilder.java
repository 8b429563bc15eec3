/*
 * Builds a bar chart from the data held by the base builder. It adds a marker popup, the no-data
 * text and the description, and turns off the grid background and bar shadows. The X axis sits at
 * the bottom without grid lines. Then it sets the data and starts a one-second animation on both
 * axes.
 */
package com.welritor.erp.bi.chart.builder;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.chart.ChartMarkerView;

public class BarChartBuilder extends ChartBuilder {

    public BarChartBuilder(ChartData chartData, Context context) {
        super(chartData);
    }

    @Override
    public Chart createChart(Context context) {

        BarChart chart = new BarChart(context);
        chart.setMarkerView(new ChartMarkerView(context, R.layout.custom_marker_view));
        chart.setNoDataTextDescription("无数据");
        // This is null unless setDescription was called before createChart.
        chart.setDescription(description);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        YAxis axisLeft = chart.getAxisLeft();
        // Passing false asks for about five left-axis labels without forcing the count.
        axisLeft.setLabelCount(5, false);
        // The data given to the constructor must be BarData, or this cast throws
        // ClassCastException.
        chart.setData((BarData) chartData);
        chart.animateXY(1000, 1000);
        return chart;
    }
}
