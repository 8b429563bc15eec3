/*
 * Handles the reply to the recount data request by passing the loaded table to the activity and
 * then refreshing its page.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryAgainCallback implements BaseClient.Callback {
    final InventoryAgainActivity activity;

    InventoryAgainCallback(InventoryAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        // The progress indicator is hidden first so that it closes on both success and failure.
        activity.needHideProgress();
        RCPDataTable table = null;
        if (response == null) {
            table = ((ResponseProtocol<RCPDataTable>) request.protocol).getResponse();
        } else {
            Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show();
        }
        // On failure a toast shows the message and onTableLoaded still runs, but it receives null.
        activity.onTableLoaded(table);
        activity.refreshPage();
    }
}
