/*
 * Network callback for the device-code request that hides the activity's progress first, then
 * stores the returned code, or on failure shows a toast and clears the code.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryMenuResultCallback implements BaseClient.Callback {
    final InventoryMenuActivity activity;

    InventoryMenuResultCallback(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        // Progress is hidden before branching, so it goes away on both success and failure.
        activity.needHideProgress();

        if (response == null) {
            ResponseProtocol protocol = (ResponseProtocol) request.protocol;
            // A null response means success, and the code is taken from the request's protocol
            // response.
            activity.setDeviceCode((String) protocol.getResponse());
        } else {
            Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show();

            // Failure leaves the activity with a null device code.
            activity.setDeviceCode(null);
        }
    }
}
