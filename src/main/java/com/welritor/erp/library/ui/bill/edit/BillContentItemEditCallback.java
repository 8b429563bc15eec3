/*
 * Receives the results of the content item edit dialog and applies them to the group preference
 * registered under the name of data table 1. If no preference is found under that name, a delete
 * does nothing and an edit reports false.
 */
package com.welritor.erp.library.ui.bill.edit;

import java.util.HashMap;

class BillContentItemEditCallback implements BillContentItemEditFragment.BillContentItemEditListener {
    final EditFragment fragment;

    BillContentItemEditCallback(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBillContentItemDelete(int index) {
        CardEditGroupPreference groupPreference = (CardEditGroupPreference) fragment.findPreference(fragment.mData.getTable(1).TableName);
        if (groupPreference != null) {
            groupPreference.delete(index);
        }
    }

    @Override
    public boolean onBillContentItemEditCompleted(int index, HashMap<String, String> row) {
        CardEditGroupPreference groupPreference = (CardEditGroupPreference) fragment.findPreference(fragment.mData.getTable(1).TableName);

        if (groupPreference != null) {
            // The boolean from updateRow goes back to the dialog unchanged.
            return groupPreference.updateRow(index, row);
        }
        return false;
    }

}
