/*
 * Applies the amount chosen in the spinner to the group adapter, then makes the adapter redraw.
 * The chosen value becomes the adapter's amount field.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;
import android.widget.AdapterView;

import com.welritor.erp.library.ui.bill.amount.SpinnerEntry;

class BillDescSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final BillDescFragmentForContent content;

    BillDescSpinnerListener(BillDescFragmentForContent content) {
        this.content = content;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (content.groupAdapter != null) {
            SpinnerEntry entry = content.amountAdapter.getEntry(position);
            // A null entry leaves the group adapter unchanged; an entry without a value clears the
            // amount field to null.
            if (entry != null) {
                content.groupAdapter.setAmountField(entry.hasValue() ? entry.getValue() : null);
                content.groupAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clearing the selection keeps the last amount field.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
