/*
 * Reacts to adapter changes on a HorizontalListView. A change sets dataChanged under the view's
 * lock for the next layout, while invalidation resets the view. Both cases then redraw and
 * relayout.
 */
package com.welritor.erp.library.ui.base;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        synchronized (listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
