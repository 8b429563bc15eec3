/*
 * Enum of three values: NULL, FORMAT_DATA_ING and FORMAT_DATA_FINISH.
 */
package com.welritor.erp.library.ui.report;

public enum ReportFormatState {
    
	NULL,
	FORMAT_DATA_ING,
	FORMAT_DATA_FINISH
    
    
}
