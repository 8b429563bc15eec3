/*
 * Confirm-button listener for BluetoothEnabler's dialog. The -1 it posts for the positive button
 * is what FragmentMessageHandler answers by adding the devices preference.
 */
package com.welritor.erp.library.bluetooth;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

class EnableConfirmListener implements DialogInterface.OnClickListener {

    final BluetoothEnabler owner;

    final Handler handler;

    EnableConfirmListener(BluetoothEnabler owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Message.obtain(handler, i).sendToTarget();
        dialogInterface.dismiss();
    }
}
