/*
 * Turns the reply of a bill procedure call into the end of its command task.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

class ExecProcListener extends Listener {
    final BillCommandController controller;
    final CommandTask task;

    ExecProcListener(BillCommandController controller, CommandTask task) {
        this.controller = controller;
        this.task = task;
    }

    /**
     * The reply must hold RETURNMSG and a numeric RETURNVALUE. The value is passed as arg2 with
     * what 1, so handleMessage treats 0 as success and anything else as an error showing
     * RETURNMSG.
     */
    public void onProcResult(HashMap<String, Object> result) {
        String message = result.get("RETURNMSG").toString();
        int status = Integer.parseInt(result.get("RETURNVALUE").toString());
        controller.finishCommand(task, 1, status, message);
    }

    @Override
    public void onError(NetroidError error) {
        controller.notifyResult(task, 0, error.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        onProcResult((HashMap<String, Object>) response);
    }
}
