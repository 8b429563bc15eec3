/*
 * Opens the device list when the preference is clicked and returns true to mark the click as
 * handled.
 */
package com.welritor.erp.library.bluetooth.preference;

import android.preference.Preference;

class DevicesClickListener implements Preference.OnPreferenceClickListener {

    final BluetoothDevicesPreference owner;

    DevicesClickListener(BluetoothDevicesPreference owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        owner.showDeviceList();
        return true;
    }
}
