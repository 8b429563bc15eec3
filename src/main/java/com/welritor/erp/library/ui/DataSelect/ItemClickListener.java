/*
 * Forwards a row-body tap to the adapter's listener as onItemClick, using the position tag set by
 * getDataView; it is ignored while no listener is set.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final DataSelectMainAdapter adapter;

    ItemClickListener(DataSelectMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            int position = Integer.parseInt(v.getTag().toString());
            adapter.listener.onItemClick(position);
        }
    }
}
