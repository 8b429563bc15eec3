/*
 * Callbacks from the selection list: row selected, row deselected, and load-more requests that
 * return whether a load began.
 */
package com.welritor.erp.library.ui.components;

public interface SelectionListener {
    void onItemSelected(int position);

    boolean onLoadMore();

    void onItemDeselected(int position);
}
