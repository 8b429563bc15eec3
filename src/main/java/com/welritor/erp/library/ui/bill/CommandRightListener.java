/*
 * Receives the result of the server right check for a command and either lets the command run or
 * ends it.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class CommandRightListener extends Listener {
    final BillCommandController controller;
    final CommandTask task;

    CommandRightListener(BillCommandController controller,
                         CommandTask task) {
        this.controller = controller;
        this.task = task;
    }

    /**
     * An empty reply means the right is granted, so runCommand continues the task. A non-empty one
     * is reported with what 0, and handleMessage shows it as a toast.
     */
    public void onRightChecked(String совет) {
        if (TextUtils.isEmpty(совет)) {
            controller.runCommand(task);
        } else {
            controller.notifyResult(task, 0, совет);
        }
    }

    @Override
    public void onError(NetroidError error) {
        controller.notifyResult(task, 0, error.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        onRightChecked((String) response);
    }
}
