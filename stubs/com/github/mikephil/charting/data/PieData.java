// Stand-in for MPAndroidChart (v2.1-era API; served by no registry here): com.github.mikephil.charting.data.PieData,
// a pie's labels and its one data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet == null ? new ArrayList<PieDataSet>() : new ArrayList<PieDataSet>(Collections.singletonList(dataSet)));
    }
}
