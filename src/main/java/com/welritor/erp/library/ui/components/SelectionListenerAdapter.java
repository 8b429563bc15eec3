/*
 * Routes adapter events to the fragment: a selection goes to selectItem and a deselection to
 * onRowClick. A load-more request calls reloadIfAdded only when the fragment is idle and has more
 * rows.
 */
package com.welritor.erp.library.ui.components;

class SelectionListenerAdapter implements SelectionListener {
    final DataSelectBaseFragment fragment;

    SelectionListenerAdapter(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        fragment.selectItem(position);
    }

    @Override
    public boolean onLoadMore() {
        boolean loading = false;
        // Returns true only when a reload was requested, which tells the adapter to refresh and
        // show the loading cell.
        if ((!fragment.isLoading()) && fragment.hasMore()) {
            fragment.reloadIfAdded();
            loading = true;
        }
        return loading;
    }

    @Override
    public void onItemDeselected(int position) {
        fragment.onRowClick(position);
    }

}
