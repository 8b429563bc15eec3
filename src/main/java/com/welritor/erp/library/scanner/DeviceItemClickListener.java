/*
 * Handles a tap in the Bluetooth device list: stops discovery, finds the tapped device, and passes
 * its name and address to the selection listener before closing the dialog.
 */
package com.welritor.erp.library.scanner;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements  AdapterView.OnItemClickListener{
    final BluetoothDeviceChooseFragment fragment;
    DeviceItemClickListener(BluetoothDeviceChooseFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Cancel discovery before handling the selection
        fragment.bluetoothAdapter.cancelDiscovery();

        // The sectioned adapter inserts header rows, so the raw list position must be converted
        // before the device is looked up.
        position = fragment.adapter.toWrappedPosition(position);

        Pair pair = fragment.bluetoothHelper.getDevice(position);
        // The pair holds the device name and its MAC address
        String address = (String) pair.second;
        String name = (String) pair.first;
        // Rows without an address, or a missing listener, leave the dialog open.
        if (!TextUtils.isEmpty(address) && fragment.selectListener != null) {
            fragment.selectListener.onDeviceSelected(name, address);
            fragment.dismiss();
        }
    }
}
