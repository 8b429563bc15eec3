/*
 * Builds a report's chart and grid data off the main thread and hands both to a ChartDataListener.
 * buildChart runs in doInBackground and deliverChart in onPostExecute, so the listener is called
 * on the main thread. The pair's first element may be null, while grid data is built for every
 * report.
 */
package com.welritor.erp.bi.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.erp.bi.chart.builder.BarChartBuilder;
import com.welritor.erp.bi.chart.builder.ChartBuilder;
import com.welritor.erp.bi.chart.builder.LineChartBuilder;
import com.welritor.erp.bi.chart.builder.PieChartBuilder;
import com.welritor.erp.bi.model.BIReportData;
import com.welritor.extend.chart.data.ChartData2;

public class ChartLoadTask extends AsyncTask<BIReportData, Integer, Pair<ChartBuilder, ChartData2>> {
    private ChartDataListener listener;
    private Context context;

    public ChartLoadTask(Context context, ChartDataListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected Pair<ChartBuilder, ChartData2> buildChart(BIReportData... datas) {
        // Only the first report is used; executing with no argument would fail on this index.
        BIReportData reportData = datas[0];
        ChartBuilder builder = null;
        // TextUtils.equals accepts null, so a report with no chart type, or any code other than
        // "0", "2" or "3", leaves the builder null.
        if (TextUtils.equals("0", reportData.chartType)) {
            builder = new BarChartBuilder(ChartDataUtils.buildBarData(reportData), context);
        } else if (TextUtils.equals("2", reportData.chartType)) {
            builder = new LineChartBuilder(ChartDataUtils.buildLineData(reportData), context);
        } else if (TextUtils.equals("3", reportData.chartType)) {
            builder = new PieChartBuilder(ChartDataUtils.buildPieData(reportData), context, reportData.yColName);
        }
        if (builder != null) {
            // Only a built chart gets the scheme name as its description.
            builder.setDescription(reportData.schemeName);
        }
        ChartData2 gridData = ChartDataUtils.buildChartData(reportData);
        return new Pair<>(builder, gridData);
    }

    protected void deliverChart(Pair<ChartBuilder, ChartData2> dataMap) {
        // With no listener, the finished result is dropped.
        if (listener != null) {
            listener.onChartDataLoaded(dataMap);
        }
    }

    @Override
    protected Pair<ChartBuilder, ChartData2> doInBackground(BIReportData... params) {
        return buildChart(params);
    }

    @Override
    protected void onPostExecute(Pair<ChartBuilder, ChartData2> result) {
        deliverChart(result);
    }
}
