package com.welritor.erp.library.ui.cells;

/**
 * Told which item of a MenuCell was tapped, by the item's type.
 */
public interface MenuCellListener {
    void onMenuClick(int itemType);
}
