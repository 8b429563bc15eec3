/*
 * Converts an RCPDataTable into ChartData2 on a background thread, dropping the ROWNUMBER column,
 * then hands the result to a ChartDataCallback from onPostExecute on the UI thread; with a null
 * listener the result is discarded.
 */
package com.welritor.erp.library.ui.report;

import android.os.AsyncTask;

import com.welritor.rcp.RCPDataTable;
import com.welritor.extend.chart.data.ChartData2;

public class ChartTableTask extends AsyncTask {

    private ChartDataCallback listener;

    public ChartTableTask(ChartDataCallback listener) {
        this.listener = listener;
    }

    protected ChartData2 convertInBackground(RCPDataTable... params) {
        return ReportChartConverter.convertTable(params[0], true);
    }

    protected void notifyResult(ChartData2 data) {
        if (listener != null) {
            listener.onDataReady(data);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only the first execute argument is used, and it must be an RCPDataTable or the cast
        // throws.
        return convertInBackground((RCPDataTable) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyResult((ChartData2) o);
    }
}
