/*
 * Callbacks from the summary list: load more, card clicks with a data row index, and filter
 * results.
 */
package com.welritor.erp.library.ui.bill.adapter;

public interface BriefListener {

    void onLoadMoreClick();

    void onItemClick(int dataIndex);

    void onFilterChanged();
}
