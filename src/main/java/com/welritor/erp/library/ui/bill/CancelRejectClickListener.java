/*
 * Handles the cancel button of the reject dialog. It dismisses the dialog and completes the
 * command with what 1, so the queue moves on to the next command.
 */
package com.welritor.erp.library.ui.bill;

import android.content.DialogInterface;

class CancelRejectClickListener implements DialogInterface.OnClickListener {
    final BillCommandController controller;
    final CommandTask task;

    CancelRejectClickListener(BillCommandController controller, CommandTask task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.completeCommand(task, 1);
    }
}
