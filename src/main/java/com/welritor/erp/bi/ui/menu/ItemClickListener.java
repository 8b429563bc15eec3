/*
 * Row click handler for the report data list. It passes the row position captured when the view
 * was bound to the adapter's action listener, if one is set.
 */
package com.welritor.erp.bi.ui.menu;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    private final ReportDataAdapter adapter;
    private final int position;

    ItemClickListener(ReportDataAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
