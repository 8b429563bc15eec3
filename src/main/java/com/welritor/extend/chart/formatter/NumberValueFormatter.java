package com.welritor.extend.chart.formatter;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Formats numbers with the format setting read as a DecimalFormat pattern, for example "#,##0.00".
 * Without a setting, or with one that is no such pattern, numbers are shown in plain notation.
 */
public class NumberValueFormatter extends ValueFormatter implements DecimalValueFormatter {
    private DecimalFormat decimalFormat;

    public NumberValueFormatter(String formatSettings) {
        super(formatSettings);
        if (!TextUtils.isEmpty(formatSettings)) {
            try {
                decimalFormat = new DecimalFormat(formatSettings);
            } catch (IllegalArgumentException e) {
                decimalFormat = null;
            }
        }
    }

    /**
     * Text that is not a decimal number throws NumberFormatException.
     */
    @Override
    public String format(String value) {
        return formatDecimal(new BigDecimal(value));
    }

    @Override
    public String formatDecimal(BigDecimal value) {
        return decimalFormat != null ? decimalFormat.format(value) : value.toPlainString();
    }
}
