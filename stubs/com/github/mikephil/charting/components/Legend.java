// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.components.Legend.
// Only the members this project calls; the setting is held, not drawn.
package com.github.mikephil.charting.components;

public class Legend {
    private LegendPosition mPosition;

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    public void setPosition(LegendPosition pos) {
        mPosition = pos;
    }
}
