/*
 * Handles a page response for the report screen. On success it makes the requested page current,
 * records the HASNEXTPAGE flag and routes the table by page number. On error it stores the message
 * in the request helper and shows it as a toast.
 */
package com.welritor.erp.library.ui.phone;

import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.erp.library.helper.RefreshLayoutHelper;

class ReportDataAckDelegate implements Connect.AckDelegate {

    private final ReportContentActivity activity;

    /* package */ ReportDataAckDelegate(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message response, Message error) {
        // Cleared first, so the loading state ends on both success and error.
        this.activity.setLoadingState(false);
        if (error == null) {
            if (!this.activity.dataLoaded) {
                this.activity.dataLoaded = true;
            }
            // The requested page becomes current only after an error-free answer; a failed request
            // leaves currentPage as it was.
            this.activity.currentPage = this.activity.requestedPage;
            RCPDataTable dt = (RCPDataTable) ((ResponseProtocol) response.protocol).getResponse();
            boolean hasNext = false;
            if (dt != null) {
                // Only the exact string "1" counts as having a next page. A missing property or a
                // null table gives false.
                hasNext = TextUtils.equals(dt.GetExtendedPropertity("HASNEXTPAGE"), "1");
            }
            this.activity.requestHelper.setHasNextPage(hasNext);
            // Page 1 or lower replaces the grid contents, while later pages go to
            // loadTableToSummary.
            if (this.activity.requestedPage <= 1) {
                this.activity.loadTableToGrid(dt);
            } else {
                this.activity.loadTableToSummary(dt);
            }
        } else {
            this.activity.requestHelper.setError(error.msg);
            RefreshLayoutHelper.showToast(this.activity, error.msg);
        }
    }
}
