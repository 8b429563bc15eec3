/*
 * Dialog button listener that posts a Message to the handler with what set to the pressed button's
 * which value, then dismisses the dialog.
 */
package com.welritor.erp.library.bluetooth;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final Handler handler;

    CancelClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Message.obtain(handler, i).sendToTarget();
        dialogInterface.dismiss();
    }

}
