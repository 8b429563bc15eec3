/*
 * Receives the enable-dialog answer and adds the device-selection preference to the fragment only
 * for the positive button.
 */
package com.welritor.erp.library.bluetooth;

import android.os.Handler;
import android.os.Message;

class FragmentMessageHandler implements Handler.Callback {

    final BluetoothPreferenceActivity.BluetoothPreferenceFragment fragment;

    FragmentMessageHandler(BluetoothPreferenceActivity.BluetoothPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message result) {
        // -1: the positive (confirm) button was pressed
        if (result.what == -1) {
            fragment.addDevicesPreference();
        }
        // Returning true marks every message as handled, cancel included, so the Handler's own
        // handleMessage never runs.
        return true;
    }
}
