/*
 * Turns add and update requests from the content group into calls that open the item edit dialog
 * on the fragment.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.rcp.RCPDataTable;

class ContentItemEditListener implements CardEditGroupPreference.CardContextItemEditListener {
    final EditFragment fragment;

    ContentItemEditListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddContentItem(RCPDataTable table) {

        // Index -1 makes billContentItemEdit build a table for a new row instead of copying an
        // existing one.
        fragment.billContentItemEdit(table, -1);

    }

    @Override
    public void onUpdateContentItem(RCPDataTable table, int index) {
        fragment.billContentItemEdit(table, index);
    }
}
