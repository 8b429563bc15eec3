/*
 * Hands the device picked in the list dialog to its preference. Saving must come before
 * updateTitle, because the title is read back from the saved name.
 */
package com.welritor.erp.library.bluetooth.preference;

import com.welritor.erp.library.bluetooth.OnDeviceSelectedListener;

class DeviceSelectedBridge implements OnDeviceSelectedListener {

    final BluetoothDevicesPreference owner;

    DeviceSelectedBridge(BluetoothDevicesPreference owner) {
        this.owner = owner;
    }

    @Override
    public void onDeviceSelected(String name, String address) {
        owner.saveDevice(name, address);
        owner.updateTitle();
    }
}
