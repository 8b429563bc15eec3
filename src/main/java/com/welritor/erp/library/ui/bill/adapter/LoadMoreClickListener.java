/*
 * On a tap with a listener set, switches the load-more view to its progress state right away, then
 * calls onLoadMore; without a listener nothing changes.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final BillBriefAdapter adapter;

    LoadMoreClickListener(BillBriefAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // findViewById searches v and its children, so progress and text1 must be inside the
            // clicked view.
            v.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
            v.findViewById(android.R.id.text1).setVisibility(View.GONE);
            adapter.listener.onLoadMore();
        }
    }
}
