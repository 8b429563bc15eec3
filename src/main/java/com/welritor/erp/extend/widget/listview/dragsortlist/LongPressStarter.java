package com.welritor.erp.extend.widget.listview.dragsortlist;

/**
 * Posted when a finger goes down on a row; if it is not taken back by a move or a release first,
 * it lifts the row.
 */
class LongPressStarter implements Runnable {
    final DragSortListView listView;

    LongPressStarter(DragSortListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.startDrag();
    }
}
