/*
 * Handles the give-up button of the standard confirm dialog. It dismisses the dialog and completes
 * the task with what 4, which handleMessage ignores, so the queue just advances.
 */
package com.welritor.erp.library.ui.bill;

import android.content.DialogInterface;

class CommandCancelListener implements DialogInterface.OnClickListener {
    final BillCommandController controller;
    final CommandTask task;

    CommandCancelListener(BillCommandController controller, CommandTask task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.completeCommand(task, 4);
    }
}
