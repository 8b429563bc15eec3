/*
 * Modes DataSet uses to reduce its entries to one value.
 */
package com.welritor.extend.chart.data;

public enum Aggregation {
    NONE, COUNT, AVG, MAX, MIN, SUN
}
