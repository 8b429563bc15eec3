/*
 * Declares a package-private class with no fields or methods.
 */
package com.welritor.erp.library.ui.report;

class ReportEmptyHolder {
}
