/*
 * Handles the template-reports request result, and the loading state is cleared in both outcomes.
 * A null response message means success, and the data table is then taken from the request's own
 * protocol. Otherwise the error text is shown as a toast and BIActivity finishes.
 */
package com.welritor.erp.bi.ui;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.config.MessageHelper;

class MyTemplateReportsResultCallback implements BaseClient.Callback {
    final BIActivity activity;

    MyTemplateReportsResultCallback(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        activity.setTemplateLoading(false);
        if (response == null) {
            ResponseProtocol rsp = (ResponseProtocol) request.protocol;
            activity.loadReportsFromTable((RCPDataTable) rsp.getResponse());
        } else {
            MessageHelper.showShortToast(activity, response.msg);
            activity.finish();
        }
    }
}
