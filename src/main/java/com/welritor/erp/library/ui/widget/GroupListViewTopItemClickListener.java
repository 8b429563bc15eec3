/*
 * Forwards item clicks to top's own listener unless its state is 2, shifting positions so header
 * views are not counted.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class GroupListViewTopItemClickListener implements AdapterView.OnItemClickListener {

    final GroupListViewTop top;

    GroupListViewTopItemClickListener(GroupListViewTop top) {
        this.top = top;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (top.onItemClickListener != null && top.state != 2) {
            // With one header view, adapter position 3 is reported as 2.
            top.onItemClickListener.onItemClick(parent, view, position - top.getHeaderViewsCount(), id);
        }
    }
}
