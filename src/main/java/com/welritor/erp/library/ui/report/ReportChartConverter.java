/*
 * Static helpers that turn an RCPDataTable into ChartData2 and read that ChartData2 back out as
 * ReportDetailItem lists paired with a title. convertTable builds one DataSet per column, choosing
 * a ValueType from the schema type, a formatter from DATAFORMAT and an aggregation from
 * SUBTOTALEXPRESS or the value type. parseAggregation and aggregationName map between the enum and
 * the same label strings.
 */
package com.welritor.erp.library.ui.report;

import android.text.TextUtils;
import android.util.Pair;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.ColumnSchemaHelper;
import com.welritor.extend.chart.data.Aggregation;
import com.welritor.extend.chart.data.ChartData2;
import com.welritor.extend.chart.data.DataEntry;
import com.welritor.extend.chart.data.DataSet;
import com.welritor.extend.chart.data.ValueType;
import com.welritor.extend.chart.formatter.DateValueFormatter;
import com.welritor.extend.chart.formatter.NumberValueFormatter;
import com.welritor.extend.chart.formatter.ValueFormatter;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;

public class ReportChartConverter {

    /**
     * Builds the detail rows for one data set; data must be non-null. The type is read from the
     * first entry only, and the aggregation rows appear only when the set has an aggregation. The
     * row-count row is always added, so an empty column yields just that row with 0.
     */
    public static Pair<String, ArrayList<ReportDetailItem>> describeColumn(ChartData2 data, int column) {
        ArrayList<ReportDetailItem> items = new ArrayList<ReportDetailItem>();
        DataSet set = data.getDataSet(column);
        ArrayList<DataEntry> entries = set.getEntries();
        int count = entries.size();
        if (count > 0) {
            ValueType type = entries.get(0).getType();
            String typeName = "文本";
            if (type == ValueType.Date) {
                typeName = "日期";
            } else if (type == ValueType.Number) {
                typeName = "数字";
            }
            items.add(new ReportDetailItem("类型", typeName));

            boolean hasCustom = set.hasAggregation();
            if (hasCustom) {
                Aggregation agg = set.getAggregation();
                if (agg != Aggregation.MAX && agg != Aggregation.MIN) {
                    String maxValue = set.formatValue(set.getMax());
                    String minValue = set.formatValue(set.getMin());
                    items.add(new ReportDetailItem("最大值", maxValue));
                    items.add(new ReportDetailItem("最小值", minValue));
                }

                // hasFormula decides whether an aggregation outside the five named ones shows as
                // the custom formula label or as the none label.
                String aggName = aggregationName(agg, set.hasFormula());
                items.add(new ReportDetailItem("汇总方式", aggName));

                String aggValue = set.getValueText();
                items.add(new ReportDetailItem("汇总值", aggValue));
            }
        }
        items.add(new ReportDetailItem("当前列数据行数", String.valueOf(count)));

        return new Pair<String, ArrayList<ReportDetailItem>>(set.getLabel(), items);
    }

    /**
     * Lists, for the entry at index, each data set's label against that entry's label. A non-empty
     * rowsIndices chooses which data sets appear and in what order, e.g. [2, 0] gives set 2 then
     * set 0; null or empty lists every set. Null data yields an empty list and a null title.
     */
    public static Pair<String, ArrayList<ReportDetailItem>> describeValues(ChartData2 data, int index, ArrayList<Integer> rowsIndices) {
        ArrayList<ReportDetailItem> items = new ArrayList<ReportDetailItem>();
        if (data != null) {
            boolean filter = rowsIndices != null && rowsIndices.size() > 0;
            int itemCount = filter ? rowsIndices.size() : data.getDataSetCount();
            for (int i = 0; i < itemCount; i++) {
                DataSet set = data.getDataSet(filter ? rowsIndices.get(i) : i);
                String key = set.getLabel();
                String value = set.getEntryLabel(index);
                items.add(new ReportDetailItem(key, value));
            }
        }
        return new Pair<String, ArrayList<ReportDetailItem>>(data != null ? data.getTitle(index) : null, items);
    }

    /**
     * A null table yields a ChartData2 with no rows and no data sets. Row labels are 1-based
     * strings, so 3 rows give 1, 2, 3. With hasRowNumber true the ROWNUMBER column gets no data
     * set.
     */
    public static ChartData2 convertTable(RCPDataTable table, boolean hasRowNumber) {
        final int rowsCount = table == null ? 0 : table.RowsCount();

        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < rowsCount; i++) {
            rows.add(String.valueOf(i + 1));
        }

        ArrayList<DataSet> cols = new ArrayList<DataSet>();
        if (table != null) {
            for (String colName : table.ColumnNames) {
                if (hasRowNumber && TextUtils.equals(colName, "ROWNUMBER")) {
                    continue;
                }
                ArrayList<DataEntry> rowValues = new ArrayList<>();
                String type = ColumnSchemaHelper.getTypeByName(table, colName);
                ValueType valueType = parseValueType(type);
                // One formatter per column, shared by every entry in it, rather than one per cell
                // as the four-argument createEntry builds.
                ValueFormatter format = createFormat(table, colName, valueType);

                for (int i = 0; i < rowsCount; i++) {
                    rowValues.add(createEntry(table, i, colName, valueType, format));
                }
                // An explicit SUBTOTALEXPRESS wins; without it numeric columns default to SUN and
                // all others to NONE.
                Aggregation agg;
                if (table.isExistColExtendedPropertityKey(colName, "SUBTOTALEXPRESS")) {
                    agg = parseAggregation(table.GetColExtendedPropertity(colName, "SUBTOTALEXPRESS"));
                } else if (valueType == ValueType.Number) {
                    agg = Aggregation.SUN;
                } else {
                    agg = Aggregation.NONE;
                }
                // Passed as null when the column lacks a CUSTOMEXPRESS property.
                String custom = table.isExistColExtendedPropertityKey(colName, "CUSTOMEXPRESS") ? table.GetColExtendedPropertity(colName, "CUSTOMEXPRESS") : null;

                cols.add(new DataSet(rowValues, colName, agg, custom, format));
            }
        }
        ChartData2 data = new ChartData2(rows, cols);
        return data;
    }

    /**
     * Maps a label to Aggregation; null or any unmatched label, including the none label that
     * aggregationName returns, gives NONE.
     */
    public static Aggregation parseAggregation(String name) {
        if (TextUtils.equals(name, "笔数")) {
            return Aggregation.COUNT;
        } else if (TextUtils.equals(name, "平均值")) {
            return Aggregation.AVG;
        } else if (TextUtils.equals(name, "最大值")) {
            return Aggregation.MAX;
        } else if (TextUtils.equals(name, "最小值")) {
            return Aggregation.MIN;
        } else if (TextUtils.equals(name, "合计")) {
            return Aggregation.SUN;
        }
        return Aggregation.NONE;
    }

    /**
     * Convenience overload that builds a fresh formatter on every call.
     */
    public static DataEntry createEntry(RCPDataTable table, int row, String colName, ValueType valueType) {
        return createEntry(table, row, colName, valueType, createFormat(table, colName, valueType));
    }

    public static DataEntry createEntry(RCPDataTable table, int row, String colName, ValueType valueType, ValueFormatter format) {
        return new DataEntry(CellFormatter.getCellText(table, row, colName), row, valueType, format);
    }

    /**
     * The formatter class follows the value type: NumberValueFormatter, DateValueFormatter, or
     * plain ValueFormatter for Text. Settings come from DATAFORMAT, or are null when the column
     * has none.
     */
    public static ValueFormatter createFormat(RCPDataTable table, String colName, ValueType valueType) {
        String formatSettings = null;
        if (ColumnSchemaHelper.hasExtendedProperty(table, colName, "DATAFORMAT")) {
            formatSettings = ColumnSchemaHelper.getExtendedProperty(table, colName, "DATAFORMAT");
        }
        ValueFormatter format;
        if (valueType == ValueType.Number) {
            format = new NumberValueFormatter(formatSettings);
        } else if (valueType == ValueType.Date) {
            format = new DateValueFormatter(formatSettings);
        } else {
            format = new ValueFormatter(formatSettings);
        }
        return format;
    }

    /**
     * Reverse of parseAggregation for the five named values, so
     * parseAggregation(aggregationName(AVG, false)) returns AVG. For NONE, notNone picks the
     * custom formula label when true and the none label otherwise.
     */
    public static String aggregationName(Aggregation agg, boolean notNone) {
        String agName = "无";
        if (agg == Aggregation.COUNT) {
            agName = "笔数";
        } else if (agg == Aggregation.AVG) {
            agName = "平均值";
        } else if (agg == Aggregation.MAX) {
            agName = "最大值";
        } else if (agg == Aggregation.MIN) {
            agName = "最小值";
        } else if (agg == Aggregation.SUN) {
            agName = "合计";
        } else if (notNone) {
            agName = "自定义公式";
        }
        return agName;
    }

    /**
     * Compares the schema type name with Decimal and int for Number and with DateTime for Date;
     * every other name stays Text.
     */
    public static ValueType parseValueType(String type) {
        ValueType valueType = ValueType.Text;
        if (StringHelper.equals(type, "Decimal", "int")) {
            valueType = ValueType.Number;
        } else if (StringHelper.equals(type, "DateTime")) {
            valueType = ValueType.Date;
        }
        return valueType;
    }

}
