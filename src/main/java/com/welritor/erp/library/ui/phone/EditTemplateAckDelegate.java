/*
 * Network acknowledgement for the edit screen. On a null response, the HashMap result held by the
 * request's ResponseProtocol goes to onSaveResult. A non-null response means failure, and its msg
 * is shown in an alert.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.erp.library.ui.cells.AlertHelper;

import java.util.HashMap;

class EditTemplateAckDelegate implements Connect.AckDelegate {
    final BillFormEditActivity activity;

    EditTemplateAckDelegate(BillFormEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        if (response == null) {
            // The raw HashMap cast requires the protocol result to be a HashMap; otherwise a
            // ClassCastException is thrown here.
            HashMap newTemplate = (HashMap) ((ResponseProtocol)request.protocol).getResponse();
            activity.onSaveResult(newTemplate);
        } else {
            AlertHelper.show(activity, response.msg);
        }
    }
}
