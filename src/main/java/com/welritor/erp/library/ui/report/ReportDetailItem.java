/*
 * One key/value row for the report detail list.
 */
package com.welritor.erp.library.ui.report;

public class ReportDetailItem {
    public String key;
    public CharSequence value;

    public ReportDetailItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
