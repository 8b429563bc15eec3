package com.welritor.erp.library.ui.bill.menu;

/**
 * A bill menu row that runs a command when clicked.
 */
public class BillMenuCommand extends BillMenuItem {
}
