/*
 * Relays item clicks to the GroupHeaderListView's own listener only while headerState is 1. The
 * position is shifted down by the header view count, so the first data row is reported as 0.
 */
package com.welritor.erp.library.ui.base;

import android.view.View;
import android.widget.AdapterView;

class GroupHeaderItemClickListener implements AdapterView.OnItemClickListener {
    final GroupHeaderListView headerList;

    GroupHeaderItemClickListener(GroupHeaderListView headerList) {
        this.headerList = headerList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (headerList.onItemClickListener != null && headerList.headerState == 1) {
            headerList.onItemClickListener.onItemClick(parent, view, position - headerList.getHeaderViewsCount(), id);
        }
    }
}
