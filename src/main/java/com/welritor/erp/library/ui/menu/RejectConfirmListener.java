/*
 * Positive-button handler of the reject reason dialog, which forwards the command item and the
 * typed reason to the dialog's handler.
 */
package com.welritor.erp.library.ui.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

class RejectConfirmListener implements DialogInterface.OnClickListener {

    final RejectReasonDialog dialog;

    RejectConfirmListener(RejectReasonDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Bundle data = new Bundle();
        data.putSerializable("MESSAGE_OBJ_KEY_MENUITEM", dialog.item);
        data.putString("MESSAGE_OBJ_KEY_REJECTREASON", dialog.reasonEdit.getText().toString());
        // Posts a message with what = 1 whose obj is the bundle. Both the handler and the item are
        // read when the click happens, so setHandler and setCommand must have run before then.
        Message.obtain(dialog.handler, 1, data).sendToTarget();
    }
}
