package com.welritor.erp.library.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

/**
 * Registered by the chooser for ACTION_FOUND and ACTION_DISCOVERY_FINISHED, and unregistered in
 * its onDestroy.
 */
class DeviceFoundReceiver extends BroadcastReceiver {

    final BluetoothDeviceChooseFragment fragment;

    DeviceFoundReceiver(BluetoothDeviceChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // When discovery finds a device
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // If it's already paired, skip it, because it's been listed already
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                // getName may return null for devices that report no name.
                fragment.bluetoothHelper.addFoundDevice(new Pair(device.getName(), device.getAddress()));
            }
            // When discovery is finished, reset the scan state and refresh the list
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            fragment.setScanning(false);
            fragment.adapter.setSections(fragment.bluetoothHelper.finishScanSections());
        }
    }
}
