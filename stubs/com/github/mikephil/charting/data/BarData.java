// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.data.BarData.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
