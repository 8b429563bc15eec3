/*
 * Network callback for the device-code request: it stores the returned code, or on failure shows a
 * toast and clears the code.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryMenuProgressCallback implements BaseClient.Callback {
    final InventoryMenuActivity activity;

    InventoryMenuProgressCallback(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        // The loading flag is cleared before either branch runs, so a new device-code request can
        // start whatever the outcome.
        activity.deviceCodeLoading = false;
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
