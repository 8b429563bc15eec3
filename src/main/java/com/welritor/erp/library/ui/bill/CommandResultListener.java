/*
 * Receives the server reply to a bill command call and ends the task through the controller.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class CommandResultListener extends Listener {
    final BillCommandController controller;
    final CommandTask task;

    CommandResultListener(BillCommandController controller, CommandTask task) {
        this.controller = controller;
        this.task = task;
    }

    /**
     * An empty reply counts as success and is sent as what 1. Any text is reported with what 0 and
     * shown as an error.
     */
    public void onExecFinished(String message) {
        controller.notifyResult(task, TextUtils.isEmpty(message) ? 1 : 0, message);
    }

    @Override
    public void onError(NetroidError error) {
        controller.notifyResult(task, 0, error.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        onExecFinished((String) response);
    }
}
