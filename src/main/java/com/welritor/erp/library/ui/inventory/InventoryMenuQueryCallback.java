/*
 * Handles the query reply on the menu activity. In both outcomes checkRunning is cleared and
 * progress is hidden. A success is turned into a boolean for handleRightCheck, and an error only
 * shows its message as a short toast.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryMenuQueryCallback
        implements BaseClient.Callback
{
    final InventoryMenuActivity activity;

    InventoryMenuQueryCallback(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message response, Message error) {
        activity.checkRunning = false;
        activity.needHideProgress();
        if (error == null) {
            ResponseProtocol result = (ResponseProtocol) response.protocol;
            // Boolean.valueOf is true only for "true" in any letter case, so "TRUE" gives true
            // while "1", "yes" or null give false.
            boolean right = Boolean.valueOf((String) result.getResponse());
            activity.handleRightCheck(right);
        } else {
            Toast.makeText(activity, error.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
