package com.welritor.erp.library.ui.bill;

/**
 * The form parameters a bill form task works with.
 */
public interface BillFormHelper {
}
