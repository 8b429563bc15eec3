/*
 * Confirm-button handler that posts the chosen command to the dialog's handler.
 */
package com.welritor.erp.library.ui.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final CommandConfirmDialog dialog;

    ConfirmClickListener(CommandConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle data = new Bundle();
        data.putSerializable("MESSAGE_OBJ_KEY_MENUITEM", this.dialog.command);
        // The message has code 1 and carries the Bundle as its obj. The command is stored under
        // MESSAGE_OBJ_KEY_MENUITEM, the key that MenuCommandPresenter.onCommandResult reads.
        Message.obtain(this.dialog.handler, 1, data).sendToTarget();
    }
}
