package com.welritor.stub.server.erp;

import com.welritor.rcp.RCPDataRow;
import com.welritor.rcp.RCPDataTable;

/**
 * Builds the RCPDataTable replies: text columns unless a type is given, rows in the unchanged
 * state (2) as a server sends them.
 */
final class Tables {
    private Tables() {
    }

    static RCPDataTable create(String name, String... columns) {
        RCPDataTable table = new RCPDataTable(name);
        for (String column : columns) {
            table.AddColumn(column, "String", null);
        }
        return table;
    }

    static RCPDataRow addRow(RCPDataTable table, Object... cells) {
        RCPDataRow row = table.newRow();
        for (int i = 0; i < cells.length; i++) {
            row.setCellValue(i, cells[i]);
        }
        row.state = 2;
        return row;
    }
}
