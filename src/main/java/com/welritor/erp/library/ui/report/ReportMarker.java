/*
 * Empty public interface with no methods, usable as a type marker.
 */
package com.welritor.erp.library.ui.report;

public interface ReportMarker {
}
