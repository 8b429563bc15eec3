/*
 * Forwards every full data change of the card adapter to the fragment's refresh, which keeps the
 * amount spinner in step with the cards.
 */
package com.welritor.erp.library.ui.bill;

import android.support.v7.widget.RecyclerView;

/*package*/ class BillDetailDataObserver extends RecyclerView.AdapterDataObserver {
    private final BillDetailContentWithAmountFragment fragment;

    BillDetailDataObserver(BillDetailContentWithAmountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        fragment.refresh();
    }
}
