/*
 * Callback for the Bluetooth enable request: what -1 loads the paired devices into the fragment,
 * any other value dismisses the dialog, and the message is always consumed.
 */
package com.welritor.erp.library.bluetooth;

import android.os.Handler;
import android.os.Message;

class DiscoveryMessageHandler implements Handler.Callback {
    final BTListFragment fragment;

    DiscoveryMessageHandler(BTListFragment frag) {
        this.fragment = frag;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == -1) {
            fragment.loadBondedDevices();
        } else {
            fragment.dismiss();
        }
        return true;
    }
}
