/*
 * Handles the report-data request: hides progress, binds the result to the adapter's selected
 * report and shows it. A null response message means success, with the table read from the
 * request's protocol.
 */
package com.welritor.erp.bi.ui;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.config.MessageHelper;

class ReportDataResultCallback implements BaseClient.Callback {
    final BIActivity activity;

    ReportDataResultCallback(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        activity.setProgressVisible(false);
        if (response == null) {
            ResponseProtocol rsp = (ResponseProtocol) request.protocol;
            // The selected index is read when the result arrives, so the data lands on whatever
            // report is selected at that moment.
            int selectedIndex = activity.reportAdapter.getSelectedIndex();
            activity.reportAdapter.bindTableData(selectedIndex, (RCPDataTable) rsp.getResponse());
            activity.selectAndShowReport(selectedIndex);
        } else {
            int selectedIndex = activity.reportAdapter.getSelectedIndex();
            // On failure null is bound and the report is shown anyway, then the server's message
            // appears as a toast.
            activity.reportAdapter.bindTableData(selectedIndex, null);
            activity.selectAndShowReport(selectedIndex);
            MessageHelper.showShortToast(activity, response.msg);
        }
    }
}
