/*
 * Six gesture kinds delivered through ReportGestureListener.onGesture.
 */
package com.welritor.erp.library.ui.report;

public enum ReportGestureType {
	
	DOWN,
	SINGLETAPUP,
	SHOWPRESS,
	LONGPRESS,
	SCROLL,
	FLING	//vuot
}
