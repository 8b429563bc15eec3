/*
 * Receives results from BillBriefDataLoader: the first page, each later page, or an error message.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.rcp.RCPDataTable;

public interface BriefDataCallback {
    void onDataLoaded(RCPDataTable table);

    void onMoreDataLoaded(RCPDataTable table);

    void onError(String errorMessage);
}
