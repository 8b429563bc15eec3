/*
 * Copies an RCPDataTable into lists: its name, extended properties, column names, data types,
 * per-column property maps and per-row value maps. It then answers lookups by column name and
 * formats cells for display. formatCell reads the column's FORMAT property, getColumnType decides
 * the type, and formatValue picks the matching ValueFormatter call.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;

import com.welritor.erp.library.config.ValueFormatter;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillTableData {
    private String tableName;
    private final HashMap<String, String> extendedProperties = new HashMap<>();
    private final List<String> columnNames = new ArrayList<>();
    private final List<String> dataTypes = new ArrayList<>();
    private final List<HashMap<String, String>> columnProperties = new ArrayList<>();
    /**
     * One map per row, keyed by column name, so cells are read by name rather than by index.
     */
    private final List<HashMap<String, Object>> rows = new ArrayList<>();
    public BillTableData(RCPDataTable data) {
        // Null input leaves every list empty and tableName null, giving zero rows and columns.
        extendedProperties.clear();
        columnNames.clear();
        dataTypes.clear();
        columnProperties.clear();
        rows.clear();
        if (data != null) {
            tableName = data.TableName;
            extendedProperties.putAll(data.GetExtendedPropertity());
            int columnSize = data.ColumnsCount();
            for (int i = 0; i < columnSize; i += 1) {
                columnNames.add(data.GetColumnName(i));
                dataTypes.add(data.GetDataType(i));
                columnProperties.add(data.GetColExtendedPropertity(i));
            }
            int rowSize = data.RowsCount();
            for (int i = 0; i < rowSize; i += 1) {
                rows.add(data.GetDataRow(i).getDatas());
            }
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(int index) {
        return columnNames.get(index);
    }

    /**
     * Returns -1 for an unknown name. Methods that take a name use this index directly on
     * columnProperties, so callers must pass existing column names.
     */
    public int indexOfColumn(String name) {
        return columnNames.indexOf(name);
    }

    /**
     * 获取字段类型
     * 字段类型取以下优先级：
     * 1.如果列属性含 FILEDDATATYPE，则取其值
     * 2.如果 DataType 为 DateTime，则为 DATE
     * 3.如果 DataType 为 Boolean/Int16，则为 BIT
     * 4.如果 DataType 为 Decimal，则为 DECIMAL
     * 5.如果 DataType 为 int，则为 INT
     * 6.否则为 CHAR
     */
    public String getColumnType(String name) {
        int idx = indexOfColumn(name);
        String type;
        HashMap<String, String> properties = columnProperties.get(idx);
        // A FILEDDATATYPE property overrides the type derived from DataType; e.g. DataType Int16
        // without that property yields BIT.
        if (properties.containsKey("FILEDDATATYPE")) {
            type = properties.get("FILEDDATATYPE");
        } else {
            String dataType = dataTypes.get(idx);
            if (StringHelper.equalsIgnoreCase(dataType, "DateTime")) {
                type = "DATE";
            } else if (StringHelper.equalsIgnoreCase(dataType, "Boolean", "Int16")) {
                type = "BIT";
            } else if (StringHelper.equalsIgnoreCase(dataType, "Decimal")) {
                type = "DECIMAL";
            } else if (StringHelper.equalsIgnoreCase(dataType, "int")) {
                type = "INT";
            } else {
                type = "CHAR";
            }
        }
        return type;
    }

    public String getColumnProperty(int index, String key) {
        // Returns null both when the key is absent and when it maps to null.
        if (columnProperties.get(index).containsKey(key)) {
            return columnProperties.get(index).get(key);
        } else {
            return null;
        }
    }

    /**
     * 通过  字段名获取 列属性
     * @param name  字段
     * @param key  属性名
     * @return 属性值，若不存在返回 null
     */
    public String getColumnPropertyByName(String name, String key) {
        return getColumnProperty(indexOfColumn(name), key);
    }

    /**
     * 获取字段值
     * @param rowIdx 行索引
     * @param name  字段
     * @param format 格式
     */
    public String formatValue(int rowIdx, String name, String format) {
        String type = getColumnType(name);
        // A column missing from this row's map gives a null value, which is still handed to the
        // formatter.
        Object value = rows.get(rowIdx).get(name);
        // DATE goes to formatDate and BIT to formatMappedValue. Every other type, including any
        // FILEDDATATYPE value, goes to formatTemplate.
        if (TextUtils.equals("DATE", type)) {
            return ValueFormatter.formatDate(value, format);
        } else {
            if (TextUtils.equals("BIT", type)) {
                return ValueFormatter.formatMappedValue(value, true, format);
            } else {
                return ValueFormatter.formatTemplate(value, true, format);
            }
        }
    }

    public boolean hasColumnProperty(String name, String key) {
        int index = indexOfColumn(name);
        return columnProperties.get(index).containsKey(key);
    }

    /**
     * 根据类型，格式化显示字段内容
     */
    public String formatCell(int rowIdx, String name) {
        // A column with no FORMAT property passes a null format.
        String format = getColumnPropertyByName(name, "FORMAT");
        return formatValue(rowIdx, name, format);
    }
}
