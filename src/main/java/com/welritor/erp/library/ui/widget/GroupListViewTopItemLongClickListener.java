/*
 * Forwards long presses to top's own listener unless its state is 2, with positions shifted past
 * the header views.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class GroupListViewTopItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final GroupListViewTop top;

    GroupListViewTopItemLongClickListener(GroupListViewTop top) {
        this.top = top;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (top.onItemLongClickListener != null && top.state != 2) {
            // With two header views, position 5 becomes 3.
            return top.onItemLongClickListener.onItemLongClick(parent, view, position - top.getHeaderViewsCount(), id);
        }
        // With no listener or in state 2, the long press is reported as not consumed.
        return false;
    }
}
