/*
 * Forwards brief-list events to BillBriefCardFragment. Load-more refreshes the list and an item
 * click opens that position. A filter change hides progress, updates the search buttons and
 * redraws the adapter.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.bill.adapter.BriefListener;

class BriefCardCallback implements BriefListener {
    final BillBriefCardFragment fragment;

    BriefCardCallback(BillBriefCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreClick() {
        fragment.refreshList();
    }

    @Override
    public void onItemClick(int position) {
        fragment.openItem(position);
    }

    @Override
    public void onFilterChanged() {
        fragment.setProgressVisible(false);
        fragment.updateSearchButtons();
        fragment.briefAdapter.notifyDataSetChanged();
    }
}
