/*
 * Adds a load-more request to the row callbacks; callers redraw when it returns true.
 */
package com.welritor.erp.library.ui.rmwidget;

public abstract interface LoadMoreListener
        extends ItemActionListener {
    public abstract boolean loadMore();
}
