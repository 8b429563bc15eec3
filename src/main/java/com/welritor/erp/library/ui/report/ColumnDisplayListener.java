/*
 * Writes a checkbox's state into the enableDisplay flag of the column shown at one list position,
 * found through the adapter's order mapping.
 */
package com.welritor.erp.library.ui.report;

import android.widget.CompoundButton;

class ColumnDisplayListener implements CompoundButton.OnCheckedChangeListener {
    final ReportColumnAdapter adapter;
    final int position;

    ColumnDisplayListener(ReportColumnAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.getColumn(position).enableDisplay = isChecked;
    }
}
