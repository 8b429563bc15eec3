package com.welritor.erp.library.ui.bill;

/**
 * The bill data a filter result is applied to.
 */
public class BillData {
}
