/*
 * Click handler for one report menu row that hands the stored item index to the menu adapter's
 * item listener, and does nothing while no listener is set.
 */
package com.welritor.erp.bi.ui.menu;

import android.view.View;

class ChartClickListener implements View.OnClickListener {

    private final ReportMenuAdapter adapter;
    private final int childIndex;

    ChartClickListener(ReportMenuAdapter adapter, int childIndex) {
        this.adapter = adapter;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View arg0) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(childIndex);
        }
    }
}
