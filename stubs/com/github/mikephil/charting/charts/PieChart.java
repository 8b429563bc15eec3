// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.charts.PieChart.
// Only the members this project calls; the settings are held, not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private String mCenterText;
    private float mCenterTextSize;
    private boolean mUsePercentValues = false;

    public PieChart(Context context) {
        super(context);
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }
}
