/*
 * Forwards a tap on a row's extra button to the adapter's listener as onExtraClick, with the
 * position parsed from the tag set by getDataView.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class ExtraClickListener implements View.OnClickListener {
    final DataSelectMainAdapter adapter;

    ExtraClickListener(DataSelectMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            int position = Integer.parseInt(v.getTag().toString());
            adapter.listener.onExtraClick(position);
        }
    }
}
