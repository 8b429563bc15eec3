/*
 * Single-method callback that receives an int index.
 */
package com.welritor.erp.library.ui.report;

public interface ReportIndexListener {

	void onIndex(int index);
	
}
