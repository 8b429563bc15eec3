/*
 * Turns a BI report's result table into chart data for the extended chart model and for
 * MPAndroidChart line, bar and pie charts, and maps date-range filter choices to concrete dates.
 * Each chart builder reads the table from BIReportData, takes x labels from the xColName column,
 * and builds one series per '|'-separated name in yColName. Cell text is parsed leniently, so bad
 * numbers become 0 rather than failing the chart. Palette colours come from ChartColors in series
 * order.
 */
package com.welritor.erp.bi.ui;

import android.text.TextUtils;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.bi.chart.ChartColors;
import com.welritor.erp.bi.model.BIFilterType;
import com.welritor.erp.bi.model.BIReportData;
import com.welritor.erp.bi.model.ReportItem;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.ColumnSchemaHelper;
import com.welritor.erp.library.ui.report.ReportChartConverter;
import com.welritor.erp.library.utils.BillsDate;
import com.welritor.extend.chart.data.ChartData2;
import com.welritor.extend.chart.data.DataEntry;
import com.welritor.extend.chart.data.DataSet;
import com.welritor.extend.chart.data.ValueType;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartDataUtils {
    /**
     * Delegates to BIReportData's own copy method; the reverse direction below does the same.
     */
    public static final BIReportData toBIReportData(ReportItem result) {
        return BIReportData.cloneReportItem(result);
    }

    public static final ReportItem toReportItem(BIReportData result) {
        return result.cloneReportData();
    }

    /**
     * Looks up the column's stored type name in the table schema, maps it to a chart value type,
     * and lets ReportChartConverter build the entry for that cell.
     */
    public static DataEntry buildChartItem(RCPDataTable table, int row, String column) {
        String storeValueType = ColumnSchemaHelper.getTypeByName(table, column);
        ValueType valueType = getChartValueType(storeValueType);

        return ReportChartConverter.createEntry(table, row, column, valueType);
    }

    /**
     * Type names "Decimal" and "int", as matched by StringHelper.equals, become Number and
     * "DateTime" becomes Date. Any other name, including an unknown or missing one, falls back to
     * Text.
     */
    public static ValueType getChartValueType(String storeValueType) {
        ValueType result;
        if (StringHelper.equals(storeValueType, "Decimal", "int")) {
            result = ValueType.Number;
        } else if (StringHelper.equals(storeValueType, "DateTime")) {
            result = ValueType.Date;
        } else {
            result = ValueType.Text;
        }

        return result;
    }

    // selectedIndex follows DateRangeFilterPreference.dateTypeValues
    public static Date getDateRange(boolean isStartDate, int selectedIndex) {
        // Every case returns a date for one end of the range; the previous-day and today cases
        // give the same date for both the start and the end.
        Date result;

        switch (selectedIndex) {
            case BIFilterType.LAST_DAY: {
                result = BillsDate.defaultDate();
                break;
            }
            case BIFilterType.DAY: {
                result = BillsDate.todayDate();
                break;
            }
            case BIFilterType.LAST_WEEK: {
                result = isStartDate ? BillsDate.startDateForLastWeek() : BillsDate.endDateForLastWeek();
                break;
            }
            case BIFilterType.WEEK: {
                result = isStartDate ? BillsDate.startDateOfWeek() : BillsDate.endDateOfWeek();
                break;
            }
            case BIFilterType.LAST_MONTH: {
                result = isStartDate ? BillsDate.startDateForLastMonth() : BillsDate.endDateForLastMonth();
                break;
            }
            case BIFilterType.MONTH: {
                result = isStartDate ? BillsDate.startDateOfMonth() : BillsDate.endDateOfMonth();
                break;
            }
            case BIFilterType.LAST_QUARTER: {
                result = isStartDate ? BillsDate.startDateForLastQuarter() : BillsDate.endDateOfLastQuarter();
                break;
            }
            case BIFilterType.QUARTER: {
                result = isStartDate ? BillsDate.startDateOfQuarter() : BillsDate.endDateOfQuarter();
                break;
            }
            case BIFilterType.LAST_YEAR: {
                result = isStartDate ? BillsDate.startDateForLastYear() : BillsDate.endDateForLastYear();
                break;
            }
            case BIFilterType.YEAR: {
                result = isStartDate ? BillsDate.startDateOfYear() : BillsDate.endDateOfYear();
                break;
            }
            // An index that matches no case, such as a custom range, yields today for both ends.
            default: {
                result = BillsDate.todayDate();
            }
        }

        return result;
    }

    /**
     * Null, empty or unparsable text yields 0 instead of throwing. For example, "3.5" gives 3.5
     * and "abc" gives 0.
     */
    public static float parseFloatSafe(String val) {
        float result = 0;
        try {
            if (!TextUtils.isEmpty(val)) {
                result = Float.parseFloat(val);
            }
        } catch (NumberFormatException ignore) {
        }

        return result;
    }

    /**
     * Builds a generic chart with 1-based row numbers as labels, so 3 rows give "1", "2" and "3".
     * Every column, the x column included, becomes its own data set, with entries typed by
     * buildChartItem. A null table gives no labels and no data sets.
     */
    public static ChartData2 buildChartData(BIReportData reportData) {
        RCPDataTable table = reportData.getData();
        int rows = table == null ? 0 : table.RowsCount();

        ArrayList<String> labels = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            labels.add(String.valueOf(r + 1));
        }

        ArrayList<DataSet> dataSets = new ArrayList<>();
        if (table != null) {
            for (String column : table.ColumnNames) {

                ArrayList<DataEntry> yValues = new ArrayList<>();

                for (int r = 0; r < rows; r++) {
                    yValues.add(buildChartItem(table, r, column));
                }

                DataSet dataSet = new DataSet<>(yValues, column);
                dataSets.add(dataSet);
            }
        }

        return new ChartData2<>(labels, dataSets);
    }

    /**
     * Each label is the formatted x-column text of a row, and each entry's x index is its row
     * index r, so entries line up with the labels.
     */
    public static LineData buildLineData(BIReportData reportData) {
        RCPDataTable table = reportData.getData();
        int rows = table == null ? 0 : table.RowsCount();

        ArrayList<String> labels = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            String xText = CellFormatter.getCellText(table, r, reportData.xColName);

            labels.add(xText);
        }

        // Y columns are separated by '|'
        String[] yArray = reportData.yColName.split("\\|");

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        List<Integer> colors = ChartColors.getColors();
        int colorIndex = 0;

        // For yColName "Qty|Amount" this loop makes two series, and series i takes colour i from
        // the palette.
        for (int ySeries = 0; ySeries < yArray.length; ySeries++) {
            ArrayList<Entry> yValues = new ArrayList<>();

            for (int r = 0; r < rows; r++) {
                // The formatted cell text is parsed back to a float, so a non-numeric cell is
                // plotted as 0.
                yValues.add(new Entry(parseFloatSafe(CellFormatter.getCellText(table, r, yArray[ySeries])), r));
            }

            LineDataSet dataSet = new LineDataSet(yValues, yArray[ySeries]);
            dataSet.setLineWidth(3f);
            dataSet.setCircleSize(5f);
            dataSet.setColor(colors.get(colorIndex));
            dataSet.setCircleColor(colors.get(colorIndex));
            dataSets.add(dataSet);

            colorIndex++;
        }

        return new LineData(labels, dataSets);
    }

    /**
     * Works like buildLineData, except that a null x label becomes an empty string.
     */
    public static BarData buildBarData(BIReportData reportData) {
        RCPDataTable table = reportData.getData();
        int rows = table == null ? 0 : table.RowsCount();

        ArrayList<String> labels = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            String text = CellFormatter.getCellText(table, r, reportData.xColName);
            labels.add(text == null ? "" : text);
        }

        String[] yArray = reportData.yColName.split("\\|");

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        List<Integer> colors = ChartColors.getColors();
        int colorIndex = 0;

        for (int ySeries = 0; ySeries < yArray.length; ySeries++) {
            ArrayList<BarEntry> yValues = new ArrayList<>();
            for (int r = 0; r < rows; r++) {
                yValues.add(new BarEntry(parseFloatSafe(CellFormatter.getCellText(table, r, yArray[ySeries])), r));
            }

            BarDataSet dataSet = new BarDataSet(yValues, yArray[ySeries]);
            dataSet.setColor(colors.get(colorIndex));
            dataSets.add(dataSet);

            colorIndex++;
        }

        return new BarData(labels, dataSets);
    }

    public static PieData buildPieData(BIReportData reportData) {
        RCPDataTable table = reportData.getData();
        int rows = table == null ? 0 : table.RowsCount();
        ArrayList<String> labels = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            labels.add(CellFormatter.getCellText(table, r, reportData.xColName));
        }

        // String.split returns at least one element, even for an empty string, so yArray[0] below
        // is always present.
        String[] yArray = reportData.yColName.split("\\|");

        // a pie chart only shows the first Y column
        ArrayList<Entry> yValues = new ArrayList<>();
        String yString = yArray[0];
        for (int r = 0; r < rows; r++) {
            Entry entry = new Entry(parseFloatSafe(CellFormatter.getCellText(table, r, yString)), r);
            yValues.add(entry);
        }

        PieDataSet dataSet = new PieDataSet(yValues, yString);
        // The whole palette is handed over, so the slices take its colours in row order.
        dataSet.setSliceSpace(5f);
        dataSet.setColors(ChartColors.getColors());

        return new PieData(labels, dataSet);
    }
}
