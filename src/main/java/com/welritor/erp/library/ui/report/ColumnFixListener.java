/*
 * Handles the fix checkbox of one column row: it flips isFix and moves the column to the boundary
 * between the fixed block and the unfixed ones.
 */
package com.welritor.erp.library.ui.report;

import android.widget.CompoundButton;

class ColumnFixListener implements CompoundButton.OnCheckedChangeListener {
    final ReportColumnAdapter adapter;
    final int position;

    ColumnFixListener(ReportColumnAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // first column that is not fixed; stays at this position if every column is fixed
        int index = position;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (!adapter.getColumn(i).isFix) {
                index = i;
                break;
            }
        }

        // Set after the scan, which needs the old flags, and before moveItem, which checks the new
        // one; e.g. flags T,T,F,F with position 3 checked gives index 2 and moveItem(3, 2).
        adapter.getColumn(position).isFix = isChecked;
        if (position != index) {
            if (position < index) {
                // Removing the row at position shifts later rows up one; e.g. T,T,T,F with
                // position 0 unchecked gives index 3, then 2, landing it after the last fixed
                // column.
                index--;
            }
            if (adapter.fragment.moveItem(position, index)) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
