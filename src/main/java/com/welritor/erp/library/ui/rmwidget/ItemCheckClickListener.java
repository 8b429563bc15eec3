/*
 * Turns a tap on a row's middle area into onItemCheck, using the row index that getDataView stored
 * in the view tag; with no listener set the tap is ignored.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class ItemCheckClickListener implements View.OnClickListener {
    final DataSelectAdapter adapter;

    ItemCheckClickListener(DataSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            int position = Integer.parseInt(v.getTag().toString());
            this.adapter.listener.onItemCheck(position);
        }
    }
}
