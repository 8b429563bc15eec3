/*
 * On click, asks the adapter's listener to load more unless a load is already running or no data
 * provider is set. It refreshes the list only when the listener reports that a load started.
 */
package com.welritor.erp.library.ui.components;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final DataSelectAdapter adapter;

    LoadMoreClickListener(DataSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if ((!adapter.isLoading()) && (adapter.dataProvider != null) && adapter.listener.onLoadMore()) {
            adapter.notifyDataSetChanged();
        }
    }
}
