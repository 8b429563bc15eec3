/*
 * Callback that receives the ReportItem a user picked from a report list.
 */
package com.welritor.erp.bi.ui.fragment;

import com.welritor.erp.bi.model.ReportItem;

public interface ReportSelectListener {
    void onReportSelected(ReportItem reportItem);
}
