package com.welritor.rcp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A table as the RCP stream carries it: a name, table properties, columns (name, type name and
 * properties, by position) and rows. Column names are matched without regard to case, as the rows
 * store their cells under upper-cased names.
 */
public class RCPDataTable implements Serializable {

    private static final long serialVersionUID = 1L;

    public String TableName;
    public ArrayList<String> ColumnNames = new ArrayList<String>();
    public ArrayList<String> DataTypes = new ArrayList<String>();
    public ArrayList<HashMap<String, String>> ColumnExtendedPropertites = new ArrayList<HashMap<String, String>>();
    public HashMap<String, String> ExtendedPropertites = new HashMap<String, String>();
    private RCPDataList DataRows = new RCPDataList();

    public RCPDataTable(String tableName) {
        this.TableName = tableName;
    }

    /**
     * Adds a column at the end; a null property map is taken as empty.
     */
    public void AddColumn(String colName, String dataType, HashMap<String, String> propertites) {
        ColumnNames.add(colName);
        DataTypes.add(dataType);
        ColumnExtendedPropertites.add(propertites == null ? new HashMap<String, String>() : propertites);
    }

    /**
     * Appends a new row (state 4) to the table and returns it.
     */
    public RCPDataRow newRow() {
        RCPDataRow row = new RCPDataRow(this, 4);
        DataRows.add(row);
        return row;
    }

    /**
     * Appends the live rows of another table; the rows themselves are shared, not copied.
     */
    public void addAllRows(RCPDataTable table) {
        DataRows.addAll(table.GetDataRows());
    }

    /**
     * Same name, columns and properties, without rows.
     */
    public RCPDataTable cloneNoRow() {
        RCPDataTable table = new RCPDataTable(TableName);
        for (int i = 0; i < ColumnNames.size(); i++) {
            table.AddColumn(ColumnNames.get(i), DataTypes.get(i),
                    new HashMap<String, String>(ColumnExtendedPropertites.get(i)));
        }
        table.ExtendedPropertites.putAll(ExtendedPropertites);
        return table;
    }

    public RCPDataList GetDataRows() {
        return DataRows;
    }

    public RCPDataRow GetDataRow(int rowIndex) {
        return DataRows.get(rowIndex);
    }

    public int RowsCount() {
        return DataRows.size();
    }

    public int ColumnsCount() {
        return ColumnNames.size();
    }

    public String GetColumnName(int colIndex) {
        return ColumnNames.get(colIndex);
    }

    /**
     * @return the position of the column, -1 if the table has no such column
     */
    public int getColumnIndex(String colName) {
        for (int i = 0; i < ColumnNames.size(); i++) {
            if (ColumnNames.get(i).equalsIgnoreCase(colName)) {
                return i;
            }
        }
        return -1;
    }

    public boolean ContainsColumn(String colName) {
        return getColumnIndex(colName) >= 0;
    }

    public Object GetDataCell(int rowIndex, int colIndex) {
        return GetDataRow(rowIndex).getCellValue(colIndex);
    }

    public Object GetDataCell(int rowIndex, String colName) {
        return GetDataRow(rowIndex).getCellValue(colName);
    }

    public String GetDataType(int colIndex) {
        return DataTypes.get(colIndex);
    }

    public String GetDataType(String colName) {
        return DataTypes.get(getColumnIndex(colName));
    }

    public HashMap<String, String> GetExtendedPropertity() {
        return ExtendedPropertites;
    }

    /**
     * @return the table property, null if it is not set
     */
    public String GetExtendedPropertity(String key) {
        return ExtendedPropertites.get(key);
    }

    public HashMap<String, String> GetColExtendedPropertity(int colIndex) {
        return ColumnExtendedPropertites.get(colIndex);
    }

    /**
     * @return the column property, null if it is not set
     */
    public String GetColExtendedPropertity(int colIndex, String key) {
        return ColumnExtendedPropertites.get(colIndex).get(key);
    }

    public String GetColExtendedPropertity(String colName, String key) {
        return GetColExtendedPropertity(getColumnIndex(colName), key);
    }

    public boolean isExistColExtendedPropertityKey(String colName, String key) {
        int colIndex = getColumnIndex(colName);
        return colIndex >= 0 && ColumnExtendedPropertites.get(colIndex).containsKey(key);
    }
}
