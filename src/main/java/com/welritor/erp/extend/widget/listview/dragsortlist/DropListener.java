package com.welritor.erp.extend.widget.listview.dragsortlist;

/**
 * Told where a dragged row was dropped: from is its position before the drag, to the position it
 * was dropped on. Reordering the data is up to the listener.
 */
public interface DropListener {
    void drop(int from, int to);
}
