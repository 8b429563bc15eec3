/*
 * Removes one serial-number row when its remove icon is clicked, using the position captured when
 * the row was bound.
 */
package com.welritor.erp.library.ui.inventory;

import android.view.View;

class SNScanRemoveListener implements View.OnClickListener {
    final SNScanAdapter adapter;
    final int position;

    SNScanRemoveListener(SNScanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The bounds check skips the removal if the list has since shrunk below the captured
        // position.
        if (position >= 0 && position < adapter.items.size()) {
            adapter.items.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
