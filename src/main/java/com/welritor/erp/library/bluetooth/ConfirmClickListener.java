/*
 * Confirm-button listener that sends the button's which value as the message what, which is -1 for
 * a positive button, to the handler and then closes the dialog.
 */
package com.welritor.erp.library.bluetooth;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final Handler handler;

    ConfirmClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Message.obtain(handler, i).sendToTarget();
        dialogInterface.dismiss();
    }

}
