/*
 * Relays long clicks to the list's long-click listener only when headerState is 1, subtracting the
 * header view count from the position. Otherwise it returns false, leaving the long click
 * unconsumed.
 */
package com.welritor.erp.library.ui.base;

import android.view.View;
import android.widget.AdapterView;

class GroupHeaderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GroupHeaderListView headerList;

    GroupHeaderItemLongClickListener(GroupHeaderListView headerList) {
        this.headerList = headerList;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (headerList.onItemLongClickListener != null && headerList.headerState == 1) {
            // With one header view, adapter position 3 is reported as 2.
            return headerList.onItemLongClickListener.onItemLongClick(parent, view, position - headerList.getHeaderViewsCount(), id);
        }
        return false;
    }
}
