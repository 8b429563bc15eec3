/*
 * Plain holder with one public name field.
 */
package com.welritor.erp.library.ui.report;

class ReportItemInfo {

    public String name;
}
