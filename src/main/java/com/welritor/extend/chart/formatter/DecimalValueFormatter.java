package com.welritor.extend.chart.formatter;

import java.math.BigDecimal;

/**
 * A formatter that can format a computed number (a sum, an average...) without going through text.
 */
public interface DecimalValueFormatter {

    String formatDecimal(BigDecimal value);
}
