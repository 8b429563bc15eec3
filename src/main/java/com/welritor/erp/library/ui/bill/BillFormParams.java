package com.welritor.erp.library.ui.bill;

/**
 * Parameters of one opened bill form (template, bill GUID, titles, right model).
 */
public class BillFormParams extends BillFormInfo implements BillFormHelper {
}
