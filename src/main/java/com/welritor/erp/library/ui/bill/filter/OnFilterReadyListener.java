/*
 * Callback that receives the filter manager once a search passes validation.
 */
package com.welritor.erp.library.ui.bill.filter;

public interface OnFilterReadyListener {
	public void onFilterReady(BillFilterManager filterManager);
}
