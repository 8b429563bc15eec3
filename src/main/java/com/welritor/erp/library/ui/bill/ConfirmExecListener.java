/*
 * Handles the OK button of the dialog shown before a procedure-backed command. It dismisses the
 * dialog and has the controller run the command's server procedure.
 */
package com.welritor.erp.library.ui.bill;

import android.content.DialogInterface;

class ConfirmExecListener implements DialogInterface.OnClickListener {
    final BillCommandController controller;
    final CommandTask task;

    ConfirmExecListener(BillCommandController controller, CommandTask task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.execProc(task);
    }
}
