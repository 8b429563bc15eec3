/*
 * Holds the seven colours a grid chart is drawn with as final ints fixed at construction. The
 * constructor is package-private, so code outside this package gets a style only through
 * DefaultBuilder.build.
 */
package com.welritor.extend.chart.charts;

import android.graphics.Color;

/**
 * The colours a GridChart is drawn with. DefaultBuilder gives the standard light style.
 */
public class GridStyle {
    final int backgroundColor;
    final int headerBackgroundColor;
    final int headerTextColor;
    final int textColor;
    final int lineColor;
    final int selectedRowColor;
    final int footerBackgroundColor;

    /**
     * All seven parameters are plain ints, so passing them in the wrong order still compiles and
     * only shows up as wrong colours on screen.
     */
    GridStyle(int backgroundColor, int headerBackgroundColor, int headerTextColor, int textColor,
              int lineColor, int selectedRowColor, int footerBackgroundColor) {
        this.backgroundColor = backgroundColor;
        this.headerBackgroundColor = headerBackgroundColor;
        this.headerTextColor = headerTextColor;
        this.textColor = textColor;
        this.lineColor = lineColor;
        this.selectedRowColor = selectedRowColor;
        this.footerBackgroundColor = footerBackgroundColor;
    }

    public static class DefaultBuilder {

        public GridStyle build() {
            // Arguments follow the constructor order: background, header background, header text,
            // text, grid lines, selected row, footer background.
            return new GridStyle(Color.WHITE, Color.rgb(238, 238, 238), Color.rgb(33, 33, 33),
                    Color.rgb(66, 66, 66), Color.rgb(224, 224, 224), Color.rgb(255, 236, 179),
                    Color.rgb(245, 245, 245));
        }
    }
}
