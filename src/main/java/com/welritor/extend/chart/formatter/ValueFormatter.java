package com.welritor.extend.chart.formatter;

/**
 * Turns a chart value's raw text into its display text by the column's format setting (its
 * DATAFORMAT, null when it has none). This base is used for text columns and shows the text as it
 * is; the number and date formatters apply the setting.
 */
public class ValueFormatter {
    protected final String formatSettings;

    public ValueFormatter(String formatSettings) {
        this.formatSettings = formatSettings;
    }

    public String format(String value) {
        return value;
    }
}
