/*
 * Keeps a list of entries with their minimum, maximum and running sum, plus one aggregated value
 * with its display text and the widest string seen for layout. The constructor computes min/max
 * before the sum, because MAX and MIN aggregation read them. addEntry then extends min/max and the
 * sum step by step, and every change to the sum reruns the aggregation and the value text.
 */
package com.welritor.extend.chart.data;

import android.graphics.Color;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends DataEntry> {
    private final Aggregation aggregation;
    private final String formula;
    protected int color = Color.rgb(255, 187, 115);
    protected List<Integer> colors = null;
    protected ArrayList<T> entries = null;
    protected BigDecimal maxValue = BigDecimal.ZERO;
    protected BigDecimal minValue = BigDecimal.ZERO;
    private com.welritor.extend.chart.formatter.ValueFormatter valueFormatter;
    private String label = "DataSet";
    private BigDecimal sum = BigDecimal.ZERO;
    private String valueText;
    private String longestValue;
    private BigDecimal aggregatedValue = BigDecimal.ZERO;

    public DataSet(ArrayList<T> entries, String label) {
        this(entries, label, Aggregation.NONE, null, null);
    }

    public DataSet(ArrayList<T> entries, String label, Aggregation aggregation, String formula, com.welritor.extend.chart.formatter.ValueFormatter formatter) {
        // A non-empty formula turns off the built-in aggregation and is stored as label and
        // formula joined by ":=", e.g. label "Total" with formula "A+B" gives "Total:=A+B".
        if (TextUtils.isEmpty(formula)) {
            this.aggregation = aggregation;
            this.formula = null;
        } else {
            this.aggregation = Aggregation.NONE;
            this.formula = String.format("%s:=%s", label, formula);
        }
        valueFormatter = formatter;
        this.label = label;
        this.entries = entries;

        if (this.entries == null) {
            this.entries = new ArrayList<T>();
        }
        colors = new ArrayList<Integer>();
        colors.add(Color.rgb(140, 234, 255));

        // Order matters: calcStatistics ends in updateSum, which reads getMax and getMin for MAX
        // and MIN, so these must already hold the entry values.
        calcMinMax();
        calcStatistics();
    }

    // Characters outside the 0-255 range count as double width.
    public static final int textWidth(String value) {
        // For example, two Latin letters followed by one Chinese ideograph give 1 + 1 + 2 = 4.
        int width = 0;
        for (int i = 0; i < value.length(); i++) {
            int code = Character.codePointAt(value, i);
            if (code < 0x00 || code > 0xff) {
                width += 2;
            } else {
                width += 1;
            }
        }
        return width;
    }

    /**
     * Stores the new sum and offers its text as a longest-value candidate, then reduces the
     * entries by aggregation mode; NONE and SUN both use the sum itself.
     */
    private void updateSum(BigDecimal sum) {
        this.sum = sum;
        updateLongestValue(this.sum.toString());
        BigDecimal value;
        if (aggregation == Aggregation.COUNT) {
            value = BigDecimal.valueOf(getEntryCount());
        } else if (aggregation == Aggregation.MAX) {
            value = getMax();
        } else if (aggregation == Aggregation.MIN) {
            value = getMin();
        } else if (aggregation == Aggregation.AVG) {
            int count = getEntryCount();
            BigDecimal total = this.sum;
            // DECIMAL64 keeps 16 significant digits, so a quotient that does not terminate does
            // not throw. A sum of 10 over 3 entries gives 3.333333333333333, and an empty set
            // gives zero instead of dividing by zero.
            value = (count == 0 ? BigDecimal.ZERO : total.divide(BigDecimal.valueOf(count), MathContext.DECIMAL64));
        } else if (aggregation == Aggregation.SUN) {
            value = this.sum;
        } else {
            value = this.sum;
        }
        updateValueText(value);
    }

    private void updateValueText(BigDecimal value) {
        aggregatedValue = value;
        // These modes go through formatValue, COUNT drops any fraction via intValue, and NONE uses
        // the plain BigDecimal string.
        if (aggregation == Aggregation.SUN || aggregation == Aggregation.AVG || aggregation == Aggregation.MAX || aggregation == Aggregation.MIN) {
            valueText = formatValue(aggregatedValue);
        } else if (aggregation == Aggregation.COUNT) {
            valueText = String.valueOf(aggregatedValue.intValue());
        } else {
            valueText = aggregatedValue.toString();
        }
        updateLongestValue(valueText);
    }

    private void calcStatistics() {
        BigDecimal sum = BigDecimal.ZERO;
        int entryCount = entries.size();

        for (int i = 0; i < entryCount; i++) {
            sum = sum.add(entries.get(i).getNumber());
            updateLongestValue(entries.get(i).getFormattedValue());
        }
        updateSum(sum);
    }

    public String getEntryLabel(int xIndex) {
        T entry = getEntryForXIndex(xIndex);
        return entry != null ? entry.getFormattedValue() : "";
    }

    public String formatValue(BigDecimal value) {
        // A DecimalValueFormatter receives the BigDecimal itself, any other formatter gets its
        // string form, and with no formatter the plain string is returned.
        return valueFormatter != null ?
                valueFormatter instanceof com.welritor.extend.chart.formatter.DecimalValueFormatter ? ((com.welritor.extend.chart.formatter.DecimalValueFormatter) valueFormatter).formatDecimal(value) : valueFormatter.format(value.toString()) :
                value.toString();
    }

    protected void calcMinMax() {
        // An empty list leaves min and max at their current values, which are ZERO after
        // construction.
        if (entries.size() == 0) {
            return;
        }
        minValue = entries.get(0).getNumber();
        maxValue = entries.get(0).getNumber();

        for (int i = 0; i < entries.size(); i++) {
            final T e = entries.get(i);

            if (minValue.compareTo(e.getNumber()) > 0) {
                minValue = e.getNumber();
            }
            if (maxValue.compareTo(e.getNumber()) < 0) {
                maxValue = e.getNumber();
            }
        }
    }

    /**
     * Extends min and max, then adds the value to the running sum, which recomputes the aggregated
     * value and its text. The cast to T is unchecked, so callers must pass the set's element type.
     */
    public void addEntry(DataEntry e) {
        if (e != null) {
            final BigDecimal val = e.getNumber();
            // The first entry sets min and max to its own value, so a first value of 5 makes both
            // 5 rather than keeping 0 in the range.
            if (entries == null || entries.size() <= 0) {
                entries = new ArrayList<T>();
                maxValue = val;
                minValue = val;
            } else {
                if (maxValue.compareTo(val) < 0) {
                    maxValue = val;
                }
                if (minValue.compareTo(val) > 0) {
                    minValue = val;
                }
            }
            entries.add((T) e);
            updateSum(sum.add(val));
        }
    }

    protected void updateLongestValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (TextUtils.isEmpty(longestValue)) {
                longestValue = value;
            } else {
                int longestLen = textWidth(longestValue);
                // Only a strictly wider string replaces the current one, so among candidates of
                // equal width the first one stays.
                if (textWidth(value) > longestLen) {
                    longestValue = value;
                }
            }
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    // Binary search; entries are expected to be sorted by x-index.
    public T getEntryForXIndex(int xIndex) {
        int low = 0;
        int high = entries.size() - 1;
        T entry = null;

        while (low <= high) {
            int m = (high + low) / 2;
            if (xIndex == entries.get(m).getXIndex()) {
                entry = entries.get(m);
                break;
            }
            if (xIndex > entries.get(m).getXIndex()) {
                low = m + 1;
            } else {
                high = m - 1;
            }
        }
        // Null when no entry has that x-index; with duplicates, whichever one the search lands on
        // is returned.
        return entry;
    }

    public boolean updateAggregatedValue(BigDecimal value) {
        // The comparison is numeric and ignores scale, so 2.0 and 2.00 count as equal and
        // valueText is left alone. The sum and the entries are not touched.
        boolean updateValueText = !(aggregatedValue != null && aggregatedValue.compareTo(value) == 0);

        if (updateValueText) {
            updateValueText(value);
        }

        return updateValueText;
    }

    public String getLongestValue() {
        return longestValue;
    }

    public List<Integer> findIndicesContaining(String keyword) {
        List<Integer> result = new ArrayList<Integer>();
        int entryCount = entries.size();
        for (int i = 0; i < entryCount; i++) {
            // Matches substrings of the raw value, not the formatted text, and collects list
            // positions rather than x-indices; an empty keyword matches every entry.
            if (entries.get(i).getValue().indexOf(keyword) >= 0) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * Returns the live list, so changes made through it do not update min, max, sum or the
     * aggregated value.
     */
    public ArrayList<T> getEntries() {
        return entries;
    }

    public BigDecimal getSum() {
        return sum == null ? BigDecimal.ZERO : sum;
    }

    public BigDecimal getMin() {
        return minValue;
    }

    public BigDecimal getMax() {
        return maxValue;
    }

    public String describe() {
        StringBuffer result = new StringBuffer();
        result.append("DataSet, label: " + label + ", entries: " + entries.size() + "\n");
        return result.toString();
    }

    public String getLabel() {
        return label;
    }

    public Aggregation getAggregation() {
        return aggregation;
    }

    public String getFormula() {
        return formula;
    }

    public boolean hasFormula() {
        return !TextUtils.isEmpty(formula);
    }

    public boolean hasAggregation() {
        // A formula forces aggregation to NONE, so this is true for every set built either with a
        // formula or with a mode other than NONE.
        return hasFormula() || aggregation != Aggregation.NONE;
    }

    public BigDecimal getAggregatedValue() {
        return aggregatedValue;
    }

    public String getValueText() {
        return valueText == null ? "" : valueText;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(describe());
        for (int i = 0; i < entries.size(); i++) {
            buffer.append(entries.get(i).toString() + " ");
        }
        return buffer.toString();
    }
}
