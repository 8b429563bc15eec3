/*
 * Kinds of entry value; only Number entries are parsed by DataEntry.getNumber.
 */
package com.welritor.extend.chart.data;

public enum ValueType {
    Text,
    Number,
    Date
}
