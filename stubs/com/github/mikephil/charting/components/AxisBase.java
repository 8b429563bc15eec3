// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.components.AxisBase,
// what the x and y axes share. Only the members this project calls; the settings are held, not drawn.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }
}
