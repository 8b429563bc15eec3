/*
 * Single-method callback that receives a ReportGestureType value for each gesture.
 */
package com.welritor.erp.library.ui.report;

public interface ReportGestureListener {

	void onGesture(ReportGestureType gesture);
	
}
