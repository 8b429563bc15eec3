package com.welritor.erp.library.ui.bill.amount;

import android.text.TextUtils;

import com.welritor.erp.library.ui.bill.BillTableData;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the amount spinner entries of a detail table: one entry per DECIMAL column, captioned
 * with its TITLE property (or its name).
 */
public class EntryLoader {

    public static List<SpinnerEntry> load(RCPDataTable table) {
        return load(new BillTableData(table), null);
    }

    /**
     * With a non-null noneTitle a leading entry without a column comes first. A table without
     * DECIMAL columns gives an empty list.
     */
    public static List<SpinnerEntry> load(BillTableData data, String noneTitle) {
        List<SpinnerEntry> entries = new ArrayList<>();
        if (data == null) {
            return entries;
        }
        int count = data.getColumnCount();
        for (int i = 0; i < count; i++) {
            String name = data.getColumnName(i);
            if ("DECIMAL".equalsIgnoreCase(data.getColumnType(name))) {
                String title = data.getColumnProperty(i, "TITLE");
                entries.add(new SpinnerEntry(TextUtils.isEmpty(title) ? name : title, name));
            }
        }
        if (noneTitle != null && !entries.isEmpty()) {
            entries.add(0, new SpinnerEntry(noneTitle, null));
        }
        return entries;
    }
}
