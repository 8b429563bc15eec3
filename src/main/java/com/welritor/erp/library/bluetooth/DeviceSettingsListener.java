/*
 * Forwards each value set on the scanner-type preference, such as "CAMERA" or "SPP", to the
 * Bluetooth preference fragment's onScannerTypeChanged.
 */
package com.welritor.erp.library.bluetooth;

import com.welritor.erp.library.bluetooth.preference.ScannerTypeListener;

class DeviceSettingsListener implements ScannerTypeListener {

    final BluetoothPreferenceActivity.BluetoothPreferenceFragment fragment;

    DeviceSettingsListener(BluetoothPreferenceActivity.BluetoothPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(String value) {
        fragment.onScannerTypeChanged(value);
    }
}
