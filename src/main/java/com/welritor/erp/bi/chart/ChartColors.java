package com.welritor.erp.bi.chart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The palette the charts colour their series (and pie slices) with, in order.
 */
public class ChartColors {

    private static final int[] COLORS = {
            Color.rgb(51, 181, 229),
            Color.rgb(255, 136, 0),
            Color.rgb(153, 204, 0),
            Color.rgb(170, 102, 204),
            Color.rgb(255, 68, 68),
            Color.rgb(0, 153, 204),
            Color.rgb(255, 187, 51),
            Color.rgb(102, 153, 0),
            Color.rgb(153, 51, 204),
            Color.rgb(204, 0, 0),
            Color.rgb(96, 125, 139),
            Color.rgb(121, 85, 72)
    };

    /**
     * A new list on each call, so a data set that keeps it cannot change the palette.
     */
    public static List<Integer> getColors() {
        List<Integer> colors = new ArrayList<>();
        for (int color : COLORS) {
            colors.add(color);
        }
        return colors;
    }
}
