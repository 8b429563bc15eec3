/*
 * Item actions plus a load-more request whose result reports whether loading started.
 */
package com.welritor.erp.library.ui.DataSelect;

public interface DataSelectListener extends ItemActionListener {
    boolean loadMore();
}
