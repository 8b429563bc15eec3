/*
 * Highlights the cards that match the amount chosen in the spinner. The chosen value becomes the
 * card adapter's highlight key, and the cards are redrawn.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;
import android.widget.AdapterView;

import com.welritor.erp.library.ui.bill.amount.SpinnerEntry;

class BillDetailSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final BillDetailContentWithAmountFragment fragment;

    BillDetailSpinnerListener(BillDetailContentWithAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.adapter != null) {
            SpinnerEntry entry = fragment.spinnerAdapter.getEntry(position);
            // A null entry changes nothing; an entry without a value sets the highlight key to
            // null.
            if (entry != null) {
                fragment.adapter.setHighlightKey(entry.hasValue() ? entry.getValue() : null);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clearing the selection keeps the current highlight.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
