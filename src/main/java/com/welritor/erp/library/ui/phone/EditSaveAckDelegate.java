/*
 * Network acknowledgement for the edit screen. A null response counts as success, and the
 * RCPDataSet held by the request's ResponseProtocol goes to showEditFragment. A non-null response
 * is shown as an alert with its msg.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataSet;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.erp.library.ui.cells.AlertHelper;

class EditSaveAckDelegate implements Connect.AckDelegate {
    final BillFormEditActivity activity;

    EditSaveAckDelegate(BillFormEditActivity activity){
        this.activity=activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        if (response == null) {
            // Both casts require the request's protocol to be a ResponseProtocol whose result is
            // an RCPDataSet; otherwise a ClassCastException is thrown.
            RCPDataSet payload = (RCPDataSet) ((ResponseProtocol) request.protocol).getResponse();

            activity.showEditFragment(payload);
        } else {
            AlertHelper.show(activity, response.msg);
        }
    }
}
