/*
 * Reacts to a pick in the amount spinner by telling the content group preference which amount
 * column it should use.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.view.View;
import android.widget.AdapterView;

import com.welritor.erp.library.ui.bill.amount.SpinnerEntry;

class AmountSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final EditFragment fragment;

    AmountSpinnerSelectListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        CardEditGroupPreference groupPreference = fragment.findGroupPreference();
        SpinnerEntry entry = fragment.mAmountAdapter.getEntry(i);
        if (entry != null) {
            // An entry without a value clears the amount column by passing null; a position for
            // which the adapter returns no entry is ignored.
            groupPreference.changeAmountColumn(entry.hasValue() ? entry.getValue() : null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
