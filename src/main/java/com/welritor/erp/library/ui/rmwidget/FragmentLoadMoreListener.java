/*
 * Bridges adapter row and footer events to the fragment: a row check calls selectItem, the extra
 * button goes to onItemClick, and loadMore requests the next page only when none is loading and
 * more exist.
 */
package com.welritor.erp.library.ui.rmwidget;

class FragmentLoadMoreListener implements LoadMoreListener {
    final DataSelectBaseFragment fragment;

    FragmentLoadMoreListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemCheck(int position) {
        this.fragment.selectItem(position);
    }

    @Override
    public boolean loadMore() {
        boolean isLoadMore = false;
        // Returning true makes FooterLoadMoreClickListener redraw the list.
        if ((!this.fragment.isLoading()) && (this.fragment.hasMore())) {
            this.fragment.reloadIfAdded();
            isLoadMore = true;
        }
        return isLoadMore;
    }

    @Override
    public void onItemExtra(int position) {
        this.fragment.onItemClick(position);
    }
}
