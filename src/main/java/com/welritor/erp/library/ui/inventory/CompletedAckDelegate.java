/*
 * Handles the server's reply to the stocktake-completion request by updating the completion
 * activity's step indicators, complete button and status text.
 */
package com.welritor.erp.library.ui.inventory;

import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

class CompletedAckDelegate implements Connect.AckDelegate {
    final InventoryCompletedActivity activity;

    CompletedAckDelegate(InventoryCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        // A null response means the call succeeded, so the reply text is read from the request's
        // protocol object; an empty text counts as success and any other text is shown as an
        // error.
        if (response == null) {
            ResponseProtocol<String> datas = (ResponseProtocol<String>) request.protocol;
            String msg = datas.getResponse();
            activity.hideStep(2);
            activity.showStep(3);
            activity.completeButton.setEnabled(true);
            if (TextUtils.isEmpty(msg)) {
                // Setting completed means a later press of the complete button shows a notice
                // instead of submitting again.
                activity.completed = true;
                activity.setButtonsVisible(activity.completed);
                activity.setResultStatus("盘点完成", false);
            } else {
                activity.setResultStatus("盘点完成出错:\t" + msg, true);
            }
            activity.hideStep(3);
        } else {
            // A non-null response carries the failure, so its msg is shown as an error and
            // completed is left as it was.
            activity.hideStep(2);
            activity.showStep(3);
            activity.completeButton.setEnabled(true);
            activity.setResultStatus("盘点完成出错:\t" + response.msg, true);
            activity.hideStep(3);
        }
    }
}
