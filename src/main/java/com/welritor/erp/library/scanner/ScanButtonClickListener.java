/*
 * Starts a Bluetooth discovery in the chooser fragment when its scan button is clicked.
 */
package com.welritor.erp.library.scanner;

import android.view.View;

class ScanButtonClickListener implements View.OnClickListener{

    final BluetoothDeviceChooseFragment fragment;
    ScanButtonClickListener(BluetoothDeviceChooseFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.startScan();
    }
}
