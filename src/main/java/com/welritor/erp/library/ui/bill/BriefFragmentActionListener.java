/*
 * Forwards adapter events to a BillBriefFragment. Load-more reloads the fragment, and a tap opens
 * the item at that position. When search results are ready, it hides progress, refreshes the
 * search buttons and applies the filter to the collection view.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.extend.widget.SearchFilterItem;
import com.welritor.erp.library.ui.bill.adapter.BillBriefListener;

class BriefFragmentActionListener implements BillBriefListener {
    final BillBriefFragment owner;

    BriefFragmentActionListener(BillBriefFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.reload();
    }

    @Override
    public void onItemClick(int position) {
        owner.openItem(position);
    }

    @Override
    public void onResultsReady(SearchFilterItem filter) {
        owner.setProgressVisible(false);
        owner.updateSearchButtons();
        owner.collectionView.applyFilter(filter);
    }
}
