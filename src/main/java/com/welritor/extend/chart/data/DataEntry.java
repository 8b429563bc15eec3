/*
 * Holds one chart value as a string, with its x-position and display text. The public constructor
 * normalizes empty input, then formats it once through the optional formatter. getNumber parses
 * the string only for Number entries, and copy rebuilds an entry through the package-private
 * constructor without formatting again.
 */
package com.welritor.extend.chart.data;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DataEntry {
    private int xIndex = 0;
    private String value = null;
    private boolean parseFailed = false;
    private ValueType type = ValueType.Text;
    private String formattedValue;
    private com.welritor.extend.chart.formatter.ValueFormatter formatter;

    public DataEntry(String value, int xIndex, ValueType type, com.welritor.extend.chart.formatter.ValueFormatter formatter) {
        this.formatter = formatter;
        // Empty or null input becomes "0" for Number so that getNumber can parse it, and "" for
        // other types.
        if (type == ValueType.Number) {
            this.value = TextUtils.isEmpty(value) ? "0" : value;
        } else {
            this.value = TextUtils.isEmpty(value) ? "" : value;
        }
        this.parseFailed = false;
        this.xIndex = xIndex;
        this.type = type;
        updateFormattedValue(this.value);
    }

    /**
     * Leaves type at Text and formatter null; copy sets both afterwards.
     */
    DataEntry(String value, int xIndex, String formattedValue) {
        this.value = value;
        this.xIndex = xIndex;
        this.formattedValue = formattedValue;
    }

    public ValueType getType() {
        return type;
    }

    public void setXIndex(int x) {
        xIndex = x;
    }

    protected void updateFormattedValue(String value) {
        if (formatter != null) {
            try {
                formattedValue = formatter.format(value);
            } catch (Exception e) {
                parseFailed = true;
                formattedValue = value;
            }
        } else {
            formattedValue = value;
        }
    }

    public int getXIndex() {
        return xIndex;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public BigDecimal getNumber() {
        // Non-Number entries count as zero in sums and in min/max. A Number value that is not a
        // decimal string makes the BigDecimal constructor throw NumberFormatException.
        return type == ValueType.Number ? new BigDecimal(value) : BigDecimal.ZERO;
    }

    public String getValue() {
        return value;
    }

    public DataEntry copy() {
        DataEntry c = new DataEntry(value, xIndex, formattedValue);
        c.type = type;
        c.formatter = formatter;
        c.parseFailed = parseFailed;
        return c;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val (sum): " + getFormattedValue();
    }

}
