/*
 * Turns Bluetooth discovery broadcasts into updates of a device-list fragment. Each found device
 * that is not bonded is added to the fragment's device adapter as a name/address pair. When
 * discovery finishes, the fragment leaves its scanning state and its group adapter gets the
 * sections that the device adapter builds.
 */
package com.welritor.erp.library.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

class BluetoothDeviceReceiver extends BroadcastReceiver {

    final BTListFragment fragment;

    BluetoothDeviceReceiver(BTListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the two handled below is ignored.
        String action = intent.getAction();
//        1.发现设备
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // only list devices that are not paired yet
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                fragment.deviceAdapter.addFoundDevice(new Pair<String, String>(device.getName(), device.getAddress()));
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            fragment.setScanning(false);
            // The second section, holding the devices found during discovery, is shown once discovery ends.
            fragment.groupAdapter.setSections(fragment.deviceAdapter.finishScanSections());
        }
    }
}
