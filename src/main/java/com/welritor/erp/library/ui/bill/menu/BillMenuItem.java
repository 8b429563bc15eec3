package com.welritor.erp.library.ui.bill.menu;

/**
 * One row of a bill menu list, shown by its title.
 */
public class BillMenuItem {
    public String title;
}
