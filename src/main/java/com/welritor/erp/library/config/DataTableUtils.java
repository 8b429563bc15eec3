package com.welritor.erp.library.config;

import android.text.TextUtils;

import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;

public class DataTableUtils {

    /**
     * Column indexes in table order. Unless includeHidden is set, columns whose HIDDEN property is
     * "1" are left out.
     */
    public static ArrayList<Integer> getVisibleColumns(RCPDataTable table, boolean includeHidden) {
        ArrayList<Integer> columns = new ArrayList<Integer>();
        if (table != null) {
            int count = table.ColumnsCount();
            for (int i = 0; i < count; i++) {
                if (includeHidden || !TextUtils.equals(table.GetColExtendedPropertity(i, "HIDDEN"), "1")) {
                    columns.add(i);
                }
            }
        }
        return columns;
    }
}
