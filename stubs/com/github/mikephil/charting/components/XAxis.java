// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.components.XAxis.
// Only the members this project calls; the settings are held, not drawn.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
