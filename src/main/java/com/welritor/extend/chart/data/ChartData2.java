package com.welritor.extend.chart.data;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The data of a grid chart: one title per row (the x labels) and one data set per column.
 */
public class ChartData2<T extends DataSet> {
    protected ArrayList<String> xVals;
    protected ArrayList<T> dataSets;

    public ChartData2(ArrayList<String> xVals, ArrayList<T> dataSets) {
        // Null lists become empty ones, so counts need no null check.
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public ArrayList<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSet(int index) {
        return dataSets.get(index);
    }

    /**
     * The first data set whose label matches, or null.
     */
    public T getDataSetByLabel(String label, boolean ignoreCase) {
        for (T set : dataSets) {
            if (ignoreCase ? set.getLabel().equalsIgnoreCase(label) : TextUtils.equals(set.getLabel(), label)) {
                return set;
            }
        }
        return null;
    }

    /**
     * The title of row index.
     */
    public String getTitle(int index) {
        return xVals.get(index);
    }
}
