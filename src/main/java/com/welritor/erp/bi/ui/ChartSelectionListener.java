/*
 * Links chart taps to the grid: the x index of the selected entry is passed as the row BIActivity
 * scrolls to. Clearing the selection leaves the grid where it is.
 */
package com.welritor.erp.bi.ui;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class ChartSelectionListener implements OnChartValueSelectedListener {
    final ChartLoadCallback owner;

    ChartSelectionListener(ChartLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        owner.activity.scrollChartToRow(e.getXIndex());
    }

    @Override
    public void onNothingSelected() {

    }
}
