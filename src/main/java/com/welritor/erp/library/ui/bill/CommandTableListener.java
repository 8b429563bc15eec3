/*
 * Fills the controller's command list from the server's command table and tells the Handler when
 * it is done.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Handler;
import android.os.Message;

import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class CommandTableListener extends Listener {
    final Handler handler;
    final BillCommandController controller;

    CommandTableListener(BillCommandController controller, Handler handler) {
        this.controller = controller;
        this.handler = handler;
    }

    /**
     * The list is cleared first, so a null table leaves it empty. Each row i becomes command i,
     * matching the menu ids startCommand accepts. what 1 then asks the Handler to refresh.
     */
    public void onTableLoaded(RCPDataTable result) {
        controller.commandItems.clear();
        int size = result == null ? 0 : result.RowsCount();
        for (int i = 0; i < size; i++) {
            controller.commandItems.append(i, BillCommandController.parseCommand(result, i));
        }
        if (handler != null) {
            Message.obtain(handler, 1).sendToTarget();
        }
    }

    @Override
    public void onError(NetroidError error) {
        // Load errors are sent as what 0 with the error text.
        if (handler != null) {
            Message.obtain(handler, 0, error.getMessage()).sendToTarget();
        }
    }

    @Override
    public void onSuccess(Object response) {
        onTableLoaded((RCPDataTable) response);
    }
}
