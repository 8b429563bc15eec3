// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.data.BarEntry,
// one bar's value. Only the members this project calls.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
