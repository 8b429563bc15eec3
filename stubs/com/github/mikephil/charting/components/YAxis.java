// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.components.YAxis.
// Only the members this project calls; the settings are held, not drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private int mLabelCount = 6;
    private boolean mForceLabels = false;

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }
}
