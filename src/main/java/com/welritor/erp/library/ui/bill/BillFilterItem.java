package com.welritor.erp.library.ui.bill;

/**
 * One entry of the action-bar filter spinner: a section header or a tree node with its level,
 * its shown text and the value it filters by.
 */
public class BillFilterItem {
    public final boolean header;
    public final int level;
    public final String text;
    public final String value;

    public BillFilterItem(boolean header, int level, String text, String value) {
        this.header = header;
        this.level = level;
        this.text = text;
        this.value = value;
    }
}
