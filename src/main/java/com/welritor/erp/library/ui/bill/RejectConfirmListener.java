/*
 * Handles the OK button of the reject dialog.
 */
package com.welritor.erp.library.ui.bill;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

class RejectConfirmListener implements DialogInterface.OnClickListener {
    final BillCommandController controller;
    final CommandTask task;
    final EditText reasonInput;

    RejectConfirmListener(BillCommandController controller, EditText reason, CommandTask task) {
        this.controller = controller;
        this.reasonInput = reason;
        this.task = task;
    }

    /**
     * The typed reason goes into a Bundle under REASON, the key dispatchCommand reads for 驳回(),
     * before the reject request is sent. An empty field gives an empty reason.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle extra = new Bundle();
        extra.putString("REASON", reasonInput.getText().toString());
        controller.dispatchCommand(task, extra);
    }
}
