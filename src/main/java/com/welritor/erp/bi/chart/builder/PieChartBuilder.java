/*
 * Builds a donut-style pie chart from the base builder's data. It adds the marker popup, the
 * no-data text and the description, and an optional center text. Slice values are shown as
 * percentages and the legend sits to the right. A one-second animation runs on both axes.
 */
package com.welritor.erp.bi.chart.builder;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.chart.ChartMarkerView;

public class PieChartBuilder extends ChartBuilder {

    private String centerText;

    public PieChartBuilder(ChartData data, Context context, String centerText) {
        super(data);
        // It may be null or empty, and in that case createChart leaves the center text unset.
        this.centerText = centerText;
    }

    @Override
    public Chart createChart(Context context) {

        PieChart chart = new PieChart(context);
        chart.setMarkerView(new ChartMarkerView(context, R.layout.custom_marker_view));
        chart.setNoDataTextDescription("无数据");
        chart.setDescription(description);
        // The hole takes 60 percent of the pie radius, and the translucent ring reaches out to 65
        // percent around it.
        chart.setHoleRadius(60f);
        chart.setTransparentCircleRadius(65f);
        if (!TextUtils.isEmpty(centerText)) {
            chart.setCenterText(centerText);
        }
        chart.setCenterTextSize(18f);
        // Values are shown as each slice's share of the total rather than its raw number.
        chart.setUsePercentValues(true);
        chart.setData((PieData) chartData);
        chart.getLegend().setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        chart.animateXY(1000, 1000);
        return chart;
    }
}
