/*
 * Handles the reply to the bill number request on the menu activity. In both outcomes it first
 * clears requestRunning and hides progress. On success it passes the response string to
 * onBillNoLoaded; on error it shows the error text as a short toast.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryMenuLoadCallback
        implements BaseClient.Callback
{
    final InventoryMenuActivity activity;

    InventoryMenuLoadCallback(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message response, Message error) {
        activity.requestRunning = false;
        activity.needHideProgress();
        if (error == null) {
            ResponseProtocol result = (ResponseProtocol) response.protocol;
            // The response payload must be a String, because any other type makes this cast throw.
            String cookie = (String) result.getResponse();
            activity.onBillNoLoaded(cookie);
        } else {
            Toast.makeText(activity, error.msg, Toast.LENGTH_SHORT).show();
            // onBillNoLoaded still runs on error, with a null bill number.
            activity.onBillNoLoaded(null);
        }
    }
}
