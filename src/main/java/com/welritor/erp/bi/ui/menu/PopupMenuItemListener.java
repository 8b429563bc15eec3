/*
 * Handles a choice in the popup menu that ReportDataAdapter.showItemMenu builds for one row. Each
 * choice either calls the adapter's action listener for the remembered row position or opens that
 * entry's filter dialog.
 */
package com.welritor.erp.bi.ui.menu;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welritor.erp.bi.model.BIReportData;

class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    private final ReportDataAdapter adapter;
    private final int position;

    PopupMenuItemListener(ReportDataAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The ids match the ones added in showItemMenu. 0 asks the listener to change filters, 1
        // asks it to remove the row, and 2 opens the filter dialog without needing a listener. Any
        // other id returns false, so the click is left for other handlers.
        switch (item.getItemId()) {
            case 0: {
                if (adapter.listener != null) {
                    adapter.listener.onFilterChange(position);
                }
                return true;
            }
            case 1: {
                if (adapter.listener != null) {
                    adapter.listener.onRemove(position);
                }
                return true;
            }
            case 2: {
                BIReportData data = adapter.getData(position);
                adapter.showFilterDialog(data);
                return true;
            }
        }
        return false;
    }
}
