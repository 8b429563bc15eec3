package com.welritor.erp.library.helper;

import android.text.TextUtils;

import com.welritor.erp.library.config.DateHelper;
import com.welritor.erp.library.config.ValueFormatter;
import com.welritor.rcp.RCPDataTable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.Date;

/**
 * Reads cells of an RCPDataTable as text. Cell values arrive as strings, dates or null.
 */
public class CellFormatter {

    /**
     * The raw value; null for a null cell or a column the table does not have.
     */
    public static Object getCellValue(RCPDataTable table, int row, String colName) {
        return table.GetDataCell(row, colName);
    }

    /**
     * null gives "", a date "yyyy-MM-dd HH:mm:ss", anything else its toString.
     */
    public static String toText(Object value) {
        if (value instanceof Date) {
            return DateHelper.format((Date) value, "yyyy-MM-dd HH:mm:ss");
        }
        return ValueFormatter.toText(value);
    }

    public static String getCellText(RCPDataTable table, int row, String colName) {
        return toText(getCellValue(table, row, colName));
    }

    public static String getCellText(RCPDataTable table, int row, int col) {
        return toText(table.GetDataCell(row, col));
    }

    /**
     * The cell as it is shown, by the column's display type and FORMAT property: a DATE is written
     * with FORMAT as its pattern (yyyy-MM-dd without one), a BIT is mapped through FORMAT (e.g.
     * "[0,否][1,是]") to its text or left as 0/1, and any other value replaces "{0}" in a FORMAT
     * template or is shown as it is.
     */
    public static String formatCellAuto(RCPDataTable table, int row, String colName) {
        String type = ColumnSchemaHelper.getDisplayType(table, colName);
        String format = ColumnSchemaHelper.getExtendedProperty(table, colName, "FORMAT");
        Object value = getCellValue(table, row, colName);
        if (TextUtils.equals("DATE", type)) {
            return value == null ? "" : ValueFormatter.formatDate(value, format);
        } else if (TextUtils.equals("BIT", type)) {
            return ValueFormatter.formatMappedValue(value, true, format);
        }
        return ValueFormatter.formatTemplate(toText(value), true, format);
    }

    /**
     * The shown text when format is set, else the plain cell text.
     */
    public static String formatCellByName(RCPDataTable table, int row, String colName, boolean format) {
        return format ? formatCellAuto(table, row, colName) : getCellText(table, row, colName);
    }

    /**
     * A date cell as "yyyy-MM-dd"; an empty cell gives "". Text that is no date throws.
     */
    public static String formatDateCell(RCPDataTable table, int row, String colName) throws ParseException {
        Object value = getCellValue(table, row, colName);
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return "";
        }
        Date date = value instanceof Date ? (Date) value : DateHelper.parseDate(value.toString());
        return DateHelper.format(date, "yyyy-MM-dd");
    }

    public static String formatDecimal(RCPDataTable table, int row, String colName, int decimalPlaces) {
        return formatBigDecimal(toBigDecimal(getCellText(table, row, colName)), decimalPlaces);
    }

    public static String formatIntCell(RCPDataTable table, int row, String colName) {
        return formatBigDecimal(toBigDecimal(getCellText(table, row, colName)), 0);
    }

    /**
     * null for empty or non-numeric text.
     */
    public static BigDecimal toBigDecimal(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Rounded half up to the given places, e.g. 1.005 with 2 places gives "1.01"; null gives "".
     */
    public static String formatBigDecimal(BigDecimal value, int decimalPlaces) {
        return value == null ? "" : value.setScale(decimalPlaces, RoundingMode.HALF_UP).toPlainString();
    }
}
