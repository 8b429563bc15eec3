/*
 * Handler callback for the scanner settings' Bluetooth enable request: on RESULT_OK it marks
 * Bluetooth ready and reopens the device chooser, and other results are ignored. It always reports
 * the message as handled.
 */
package com.welritor.erp.library.scanner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class SettingMessageCallback implements Handler.Callback {
    final ScannerSettingActivity activity;

    SettingMessageCallback(ScannerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == Activity.RESULT_OK) {
            activity.bluetoothReady=true;
            activity.showBluetoothChooser();
        }
        return true;
    }
}
