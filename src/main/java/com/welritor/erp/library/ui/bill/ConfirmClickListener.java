/*
 * Handles the OK button of the standard confirm dialog. It dismisses the dialog and dispatches the
 * command with no extra data, which leads to the server call for its key.
 */
package com.welritor.erp.library.ui.bill;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BillCommandController controller;
    final CommandTask task;

    ConfirmClickListener(BillCommandController controller, CommandTask task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.dispatchCommand(task, null);
    }
}
