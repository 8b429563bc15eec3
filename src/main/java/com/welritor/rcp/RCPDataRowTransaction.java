/*
 * Stages cell edits for one row in a map and applies them only on commit; begin and cancel both
 * discard staged values.
 */
package com.welritor.rcp;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据行事务操作
 */
public class RCPDataRowTransaction {
    private final HashMap<String, Object> mDataTemp = new HashMap<String, Object>();

    private final RCPDataTable mTable;
    private final int mRowIndex;

    RCPDataRowTransaction(RCPDataTable table, int rowIndex) {
        this.mTable = table;
        this.mRowIndex = rowIndex;
    }

    public static RCPDataRowTransaction instance(RCPDataTable table, int rowIndex) {
        return new RCPDataRowTransaction(table, rowIndex);
    }


    public void begin() {
        mDataTemp.clear();
    }

    public void cancel() {
        mDataTemp.clear();
    }

    public void commit() {
        final RCPDataRow Row;
        // A negative row index makes commit create the row with newRow and fill it; otherwise it
        // edits the row already at that index.
        if (mRowIndex < 0) {
            Row = mTable.newRow();
        } else {
            Row = mTable.GetDataRow(mRowIndex);
        }
        // Values go through setCellValue, so keys are upper-cased there and an existing row
        // becomes state 16; commit leaves the staged values in place.
        for (Map.Entry<String, Object> Item : mDataTemp.entrySet()) {
            Row.setCellValue(Item.getKey(), Item.getValue());
        }
    }

    public void updateCellValue(String cellName, Object value) {
        mDataTemp.put(cellName, value);
    }

}
