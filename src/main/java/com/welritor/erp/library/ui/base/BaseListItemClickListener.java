/*
 * Forwards item clicks to the owning BaseListActivity. Only the position is passed on; the parent,
 * view and row id are dropped.
 */
package com.welritor.erp.library.ui.base;

import android.view.View;
import android.widget.AdapterView;

class BaseListItemClickListener implements AdapterView.OnItemClickListener {
    final BaseListActivity activity;

    BaseListItemClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onListItemClick(position);
    }
}
