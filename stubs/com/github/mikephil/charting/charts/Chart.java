// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.charts.Chart,
// the base of every chart. A plain view that draws nothing; it holds the data, description,
// marker and listener it is given, and getData() reads the data back.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected String mDescription = "Description";
    private String mNoDataTextDescription;
    protected MarkerView mMarkerView;
    protected Legend mLegend = new Legend();
    protected OnChartValueSelectedListener mSelectionListener;

    public Chart(Context context) {
        super(context);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /**
     * Nothing is drawn, so there is nothing to animate.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
    }
}
