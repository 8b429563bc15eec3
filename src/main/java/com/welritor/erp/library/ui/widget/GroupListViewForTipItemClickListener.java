/*
 * Forwards item clicks to the tip's own listener unless its state is 2, shifting positions so
 * header views are not counted.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class GroupListViewForTipItemClickListener implements AdapterView.OnItemClickListener {

    final GroupListViewForTip tip;

    GroupListViewForTipItemClickListener(GroupListViewForTip tip) {
        this.tip = tip;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (tip.onItemClickListener != null && tip.state != 2) {
            // With one header view, a click at adapter position 3 is reported as position 2.
            tip.onItemClickListener.onItemClick(parent, view, position - tip.getHeaderViewsCount(), id);
        }
    }
}
