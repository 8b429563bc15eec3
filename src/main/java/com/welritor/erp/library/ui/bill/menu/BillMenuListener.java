package com.welritor.erp.library.ui.bill.menu;

/**
 * Told which bill menu command was clicked.
 */
public interface BillMenuListener {
    void onMenuCommandClick(BillMenuCommand command);
}
