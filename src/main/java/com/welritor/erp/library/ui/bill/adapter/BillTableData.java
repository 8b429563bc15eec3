/*
 * Keeps one RCPDataTable's rows, each the map returned by getDatas(), along with each column's
 * name, data type and property map by column index. Lookups by row index and column name go
 * through indexOfColumn, which links the name to the index used by the type and property arrays.
 * Column metadata is read only in the constructor, so addRows appends later pages assuming they
 * share those columns. getColumnDataType resolves a type tag that formatValue uses to choose a
 * ValueFormatter method.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.welritor.erp.library.config.ValueFormatter;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BillTableData {
    private final List<String> columnNames;
    private final List<HashMap<String, Object>> rows;

    private SparseArray<String> columnTypes;
    private SparseArray<HashMap<String, String>> columnProperties;
    private String tableName;
    private HashMap<String, String> tableProperties;

    public BillTableData(RCPDataTable table) {
        this.columnNames = new ArrayList<>();
        this.rows = new ArrayList<>();
        // A null table leaves no columns or rows, and the type and property arrays stay null.
        if (table != null) {
            tableName = table.TableName;
            tableProperties = table.ExtendedPropertites;

            this.columnNames.clear();
            this.columnTypes = new SparseArray<>();
            this.columnProperties = new SparseArray<>();
            int c = table.ColumnsCount();
            for (int i = 0; i < c; i++) {
                this.columnNames.add(table.GetColumnName(i));
                this.columnTypes.append(i, table.GetDataType(i));
                this.columnProperties.append(i, table.GetColExtendedPropertity(i));
            }

            this.rows.clear();
            c = table.RowsCount();
            for (int i = 0; i < c; i++) {
                this.rows.add(table.GetDataRow(i).getDatas());
            }
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    public int indexOfColumn(String name) {
        return columnNames.indexOf(name);
    }

    public Object getValue(int row, String name) {
        return rows.get(row).get(name);
    }

    /**
     * Picks the formatter from the resolved type: DATE, BIT, or anything else as a template;
     * format is null when the column has no FORMAT property.
     */
    public String formatValue(int row, String name, String format) {
        String type = getColumnDataType(name);
        Object value = rows.get(row).get(name);
        String formattedValue;
        if (TextUtils.equals("DATE", type)) {
            formattedValue = ValueFormatter.formatDate(value, format);
        } else if (TextUtils.equals("BIT", type)) {
            formattedValue = ValueFormatter.formatMappedValue(value, true, format);
        } else {
            formattedValue = ValueFormatter.formatTemplate(value, true, format);
        }
        return formattedValue;
    }

    public String getColumnProperty(String name, String key) {
        int col = indexOfColumn(name);
        HashMap<String, String> properties = columnProperties.get(col);
        return properties.containsKey(key) ? properties.get(key) : null;
    }

    public String getFormattedValue(int row, String name) {
        return formatValue(row, name, getColumnProperty(name, "FORMAT"));
    }

    /**
     * An explicit FILEDDATATYPE property wins over the table's data type. Otherwise DateTime maps
     * to DATE, Boolean or Int16 to BIT, Decimal to DECIMAL, int to INT, and any other code to
     * CHAR.
     */
    public String getColumnDataType(String name) {
        int col = indexOfColumn(name);
        HashMap<String, String> properties = columnProperties.get(col);
        String type;
        if (properties.containsKey("FILEDDATATYPE")) {
            type = properties.get("FILEDDATATYPE");
        } else {
            // derive the type from the column's data type
            String code = columnTypes.get(col);
            type = StringHelper.equalsIgnoreCase(code, "DateTime") ? "DATE" :
                    StringHelper.equalsIgnoreCase(code, "Boolean", "Int16") ? "BIT" :
                            StringHelper.equalsIgnoreCase(code, "Decimal") ? "DECIMAL" :
                                    StringHelper.equalsIgnoreCase(code, "int") ? "INT" :
                                            "CHAR";
        }
        return type;
    }

    /**
     * Only rows are appended; a null table is ignored.
     */
    public void addRows(RCPDataTable table) {
        if (table != null) {
            int c = table.RowsCount();
            for (int i = 0; i < c; i++) {
                this.rows.add(table.GetDataRow(i).getDatas());
            }
        }
    }

    /**
     * Matches on the raw value's toString with case-sensitive String.contains, not on the
     * formatted text; a null value never matches. Example: raw A-100 matches 10 but not a-1.
     */
    public boolean containsText(CharSequence substring, int row, String name) {
        Object value = getValue(row, name);
        return value != null ? value.toString().contains(substring) : false;
    }
}
