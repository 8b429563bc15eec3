/*
 * Handler callback for the device chooser's Bluetooth enable request: RESULT_OK loads the paired
 * devices, and any other result dismisses the dialog. It always reports the message as handled.
 */
package com.welritor.erp.library.scanner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class ScanMessageCallback implements  Handler.Callback{
    final BluetoothDeviceChooseFragment fragment;
    ScanMessageCallback(BluetoothDeviceChooseFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what==Activity.RESULT_OK){
            fragment.loadBondedDevices();
        }else{
            fragment.dismiss();
        }
        return  true;
    }
}
