/*
 * Handler for a row's extra control. It asks the data adapter to open that row's popup menu,
 * anchored on the clicked view.
 */
package com.welritor.erp.bi.ui.menu;

import android.view.View;

class MoreClickListener implements View.OnClickListener {

    private final ReportDataAdapter adapter;
    private final int position;

    MoreClickListener(ReportDataAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showItemMenu(v, position);
    }
}
