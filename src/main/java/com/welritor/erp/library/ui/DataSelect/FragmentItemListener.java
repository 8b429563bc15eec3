/*
 * Routes list events to the fragment: a row tap selects that row, an extra-button tap reports the
 * row as selected, and load-more asks the fragment to refresh.
 */
package com.welritor.erp.library.ui.DataSelect;

class FragmentItemListener implements DataSelectListener {
    final DataSelectBaseFragment fragment;

    FragmentItemListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.selectRow(position);
    }

    @Override
    public boolean loadMore() {
        // Refuses while a load is running or when no pages remain; the result tells
        // LoadMoreClickListener whether to redraw.
        if ((!fragment.isLoading()) && (fragment.hasMore())) {
            fragment.refreshIfAdded();
            return true;
        }
        return false;
    }

    @Override
    public void onExtraClick(int position) {
        fragment.onRowSelected(position);
    }
}
