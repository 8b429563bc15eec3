/*
 * Per-row callbacks from the data list: one for the row's check area, one for its extra button,
 * each given the row position.
 */
package com.welritor.erp.library.ui.rmwidget;

public interface ItemActionListener {
    void onItemCheck(int position);

    void onItemExtra(int position);
}
