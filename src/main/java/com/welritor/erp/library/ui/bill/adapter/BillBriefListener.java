/*
 * Adapter callbacks: load-more taps, card taps by data row index, filtered sections.
 */
package com.welritor.erp.library.ui.bill.adapter;

import com.welritor.erp.extend.widget.SearchFilterItem;

public interface BillBriefListener {
    void onLoadMore();

    void onItemClick(int index);

    void onResultsReady(SearchFilterItem sections);
}
