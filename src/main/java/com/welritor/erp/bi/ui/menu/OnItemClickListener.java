/*
 * Callback that receives the item index of a clicked report menu entry.
 */
package com.welritor.erp.bi.ui.menu;

public interface OnItemClickListener {

    void onItemClick(int position);

}
