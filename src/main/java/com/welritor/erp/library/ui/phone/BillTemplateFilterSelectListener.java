/*
 * Applies the spinner's chosen filter to the brief card list. It reaches the template activity
 * through the load callback that created it and looks up the filter values for the selected
 * position. It passes them, together with the data loader's selected key, to applyFilter; a null
 * list leaves the cards unchanged.
 */
package com.welritor.erp.library.ui.phone;

import android.view.View;
import android.widget.AdapterView;

import com.welritor.erp.library.model.FilterValue;

import java.util.List;

final class BillTemplateFilterSelectListener implements AdapterView.OnItemSelectedListener {

    private final BillTemplateLoadCallback activity;

    /* package */
    BillTemplateFilterSelectListener(BillTemplateLoadCallback callback) {
        this.activity = callback;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        List<FilterValue> selectedValue = activity.activity.getFilterValues(position);
        if (selectedValue != null) {
            String tableName = activity.activity.dataLoader.getSelectedKey();
            activity.activity.briefCardFragment.applyFilter(tableName, selectedValue);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
