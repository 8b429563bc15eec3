/*
 * Same bridge as for the plain fragment, but for the support fragment: a row check calls
 * selectRow, and the extra button calls showDetailForRow.
 */
package com.welritor.erp.library.ui.rmwidget;

class SupportFragmentLoadMoreListener implements LoadMoreListener {
    final DataSelectBaseSupportFragment fragment;

    SupportFragmentLoadMoreListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemCheck(int position) {
        this.fragment.selectRow(position);
    }

    @Override
    public boolean loadMore() {
        boolean flag = false;
        // Refreshes only when idle with more pages, so a busy load is not started twice; true
        // tells the footer to redraw.
        if ((!this.fragment.isLoading()) && (this.fragment.hasMore())) {
            this.fragment.refresh();
            flag = true;
        }
        return flag;
    }

    @Override
    public void onItemExtra(int position) {
        this.fragment.showDetailForRow(position);
    }
}
