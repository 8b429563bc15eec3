/*
 * Network callback that finishes the type-info load for the inventory menu activity and hands the
 * text result to the activity, or shows the error message.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryMenuLoadCallback2 implements BaseClient.Callback {
    final InventoryMenuActivity activity;

    InventoryMenuLoadCallback2(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        // A null response marks success here; the payload is then read from the request's protocol
        // and must be a String.
        if (response == null) {
            activity.showProgress(false, null);
            ResponseProtocol protocol = (ResponseProtocol) request.protocol;
            activity.applyTypeInfo((String) protocol.getResponse());
        } else {
            // On failure the response message goes into the progress call.
            activity.showProgress(false, response.msg);
        }
    }
}
