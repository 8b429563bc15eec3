/*
 * Callbacks for a tap on a row body or on its extra button, given by row position.
 */
package com.welritor.erp.library.ui.DataSelect;

public interface ItemActionListener {
    void onItemClick(int position);

    void onExtraClick(int position);
}
