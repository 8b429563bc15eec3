/*
 * A Runnable whose sole job is to request a new layout of the HorizontalListView.
 */
package com.welritor.erp.library.ui.base;

class HorizontalListLayoutTask implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutTask(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
