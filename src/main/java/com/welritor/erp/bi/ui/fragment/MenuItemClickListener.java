/*
 * Opens the report for a tapped menu entry. It uses the position to fetch the ReportItem from the
 * fragment's adapter and passes that item to openReport.
 */
package com.welritor.erp.bi.ui.fragment;

import com.welritor.erp.bi.model.ReportItem;
import com.welritor.erp.bi.ui.menu.OnItemClickListener;

class MenuItemClickListener implements OnItemClickListener {

    final MenuFragment fragment;

    MenuItemClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(int position) {
        final ReportItem item = fragment.adapter.getItem(position);
        fragment.openReport(item);
    }
}
