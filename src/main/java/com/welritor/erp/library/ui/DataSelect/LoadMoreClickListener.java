/*
 * Footer tap handler that asks the adapter's listener to load more and redraws the list only when
 * loading started, so the footer can switch state.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final DataSelectMainAdapter adapter;

    LoadMoreClickListener(final DataSelectMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if ((adapter.listener != null) && (adapter.listener.loadMore())) {
            adapter.notifyDataSetChanged();
        }
    }
}
