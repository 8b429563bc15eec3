/*
 * Pushes a fresh list of amount entries from the content group into the fragment's spinner adapter
 * and redraws it.
 */
package com.welritor.erp.library.ui.bill.edit;

import java.util.List;

import com.welritor.erp.library.ui.bill.amount.SpinnerEntry;

class AmountDataChangedObserver implements CardEditGroupPreference.CardEditGroupAmountDataObserver {

    final EditFragment fragment;

    AmountDataChangedObserver(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAmountDataChanged(List<SpinnerEntry> entries) {
        fragment.mAmountAdapter.setItems(entries);
        fragment.mAmountAdapter.notifyDataSetChanged();
        // mContentPosition is the first list position after the header cards, so the list scrolls
        // back to the start of the content group.
        fragment.getListView().smoothScrollToPosition(fragment.mContentPosition);

    }
}
