/*
 * Builds a line chart styled like the bar builder, but it shows both Y axes. It adds a marker
 * popup, the no-data text and the description. The X axis sits at the bottom without grid lines,
 * and each Y axis aims at five labels. Then it sets the data and starts a one-second animation on
 * X and Y.
 */
package com.welritor.erp.bi.chart.builder;

import android.content.Context;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.chart.ChartMarkerView;

public class LineChartBuilder extends ChartBuilder {

    public LineChartBuilder(ChartData data, Context context) {
        super(data);
    }

    @Override
    public Chart createChart(Context context) {

        LineChart chart = new LineChart(context);
        chart.setMarkerView(new ChartMarkerView(context, R.layout.custom_marker_view));
        chart.setNoDataTextDescription("无数据");
        chart.setDescription(description);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        YAxis axisLeft = chart.getAxisLeft();
        // With false the five-label count is a target, not a forced value.
        axisLeft.setLabelCount(5, false);
        YAxis axisRight = chart.getAxisRight();
        axisRight.setLabelCount(5, false);
        // Horizontal grid lines come only from the left axis, so the right axis adds labels
        // without a second set of lines.
        axisRight.setDrawGridLines(false);
        // The constructor's data must be LineData, or this cast throws ClassCastException.
        chart.setData((LineData) chartData);
        chart.animateXY(1000, 1000);
        return chart;
    }
}
