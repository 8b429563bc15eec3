package com.welritor.erp.library.ui.bill.edit;

/**
 * Told when a relation of one card ("替换") targets a field "TABLE.COLUMN" of another card.
 */
public interface BillEditRelationOtherListener {
    void onRelationOtherChanged(String relation, String aimField, String value);
}
