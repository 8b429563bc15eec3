/*
 * Handles the reply to the add-report list request. The spinner is stopped first. A null response
 * counts as success, and the table is read from the request's protocol. A non-null response clears
 * the list and shows its msg as a toast.
 */
package com.welritor.erp.bi.ui.fragment;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.config.MessageHelper;

class AddReportListCallback implements BaseClient.Callback {
    final AddReportListFragment fragment;

    AddReportListCallback(AddReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message request, Message response) {
        fragment.stopRefreshing();
        if (response == null) {
            ResponseProtocol protocol = (ResponseProtocol) request.protocol;
            RCPDataTable rcpDataTable = (RCPDataTable) protocol.getResponse();
            fragment.showItems(rcpDataTable);
        } else {
            fragment.showItems(null);
            MessageHelper.showShortToast(fragment.getActivity(), response.msg);
        }
    }
}
