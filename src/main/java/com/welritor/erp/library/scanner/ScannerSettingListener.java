/*
 * Saves the Bluetooth device chosen by the user, then has the settings activity rebuild its rows
 * so the adapter shows the new name and address.
 */
package com.welritor.erp.library.scanner;

import com.welritor.erp.library.bluetooth.BluetoothUtils;

class ScannerSettingListener implements DeviceSelectListener {

    final ScannerSettingActivity activity;

    ScannerSettingListener(ScannerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(String name, String address) {
        BluetoothUtils.saveDevice(activity, name, address);
        activity.refreshRows();
    }

}
