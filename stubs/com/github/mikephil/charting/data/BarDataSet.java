// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.data.BarDataSet,
// one series of bars. Only the members this project calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
