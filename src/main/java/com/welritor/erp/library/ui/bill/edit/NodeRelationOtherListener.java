package com.welritor.erp.library.ui.bill.edit;

import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

/**
 * A "替换" relation of a header column whose target is "TABLE.COLUMN" of the detail table: the
 * value replaces that column in every detail row, and the row cards are rebuilt.
 */
class NodeRelationOtherListener implements BillEditRelationOtherListener {
    final EditFragment fragment;

    NodeRelationOtherListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRelationOtherChanged(String relation, String aimField, String value) {
        String[] aim = aimField.split("\\.");
        CardEditGroupPreference groupPreference = fragment.findGroupPreference();
        if (aim.length == 2 && groupPreference != null && StringHelper.equalsIgnoreCase(aim[0], groupPreference.mTable.TableName)) {
            RCPDataTable table = groupPreference.mTable;
            if (table.getColumnIndex(aim[1]) >= 0) {
                for (int i = 0; i < table.RowsCount(); i++) {
                    table.GetDataRow(i).setCellValue(aim[1], value);
                }
                groupPreference.createGroupChildCards();
            }
        }
    }
}
