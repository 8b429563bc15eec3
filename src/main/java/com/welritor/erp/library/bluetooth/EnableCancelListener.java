/*
 * Cancel-button listener for BluetoothEnabler's dialog. It posts a Message whose what is the
 * button's which value to the handler, then dismisses the dialog.
 */
package com.welritor.erp.library.bluetooth;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

class EnableCancelListener implements DialogInterface.OnClickListener {

    final BluetoothEnabler owner;

    final Handler handler;

    EnableCancelListener(BluetoothEnabler owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Message.obtain(handler, i).sendToTarget();
        dialogInterface.dismiss();
    }
}
