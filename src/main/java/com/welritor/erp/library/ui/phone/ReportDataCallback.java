/*
 * Receives the report's data table. On success it stores the table on the activity and then calls
 * reloadData, so reloadData reads the new table. On failure it shows the error message as a toast
 * and closes the screen.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.helper.RefreshLayoutHelper;

class ReportDataCallback implements BaseClient.Callback {

    private final ReportContentActivity activity;

    /* package */ ReportDataCallback(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message response, Message error) {
        if (error == null) {
            ResponseProtocol resp = ((ResponseProtocol) response.protocol);
            activity.dataTable = ((RCPDataTable) resp.getResponse());
            activity.reloadData();
        } else {
            RefreshLayoutHelper.showToast(activity, error.msg);
            activity.finish();
        }
    }
}
