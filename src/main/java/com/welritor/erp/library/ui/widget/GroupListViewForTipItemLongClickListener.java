/*
 * Forwards long presses to the tip's own listener unless its state is 2, with positions shifted
 * past the header views.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class GroupListViewForTipItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final GroupListViewForTip tip;

    GroupListViewForTipItemLongClickListener(GroupListViewForTip tip) {
        this.tip = tip;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (tip.onItemLongClickListener != null && tip.state != 2) {
            // With two header views, position 5 becomes 3.
            return tip.onItemLongClickListener.onItemLongClick(parent, view, position - tip.getHeaderViewsCount(), id);
        }
        // With no listener or in state 2, the long press is reported as not consumed.
        return false;
    }
}
