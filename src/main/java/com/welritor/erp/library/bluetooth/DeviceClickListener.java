/*
 * Handles a tap in the device list: discovery is stopped, the tapped position is mapped through
 * the sectioned wrapper bound to the list to a device index, and a device with an address goes to
 * the listener before the dialog closes.
 */
package com.welritor.erp.library.bluetooth;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

class DeviceClickListener implements AdapterView.OnItemClickListener {
    final BTListFragment fragment;

    DeviceClickListener(BTListFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.bluetoothAdapter.cancelDiscovery();
        position = fragment.groupAdapter.toWrappedPosition(position);
        Pair<String, String> device = fragment.deviceAdapter.getDevice(position);
        // Rows with an empty address, such as the no-devices placeholder, are ignored; with no
        // listener set the dialog stays open.
        if (!TextUtils.isEmpty(device.second)) {
            if (fragment.listener != null) {
                fragment.listener.onDeviceSelected(device.first, device.second);
                fragment.dismiss();
            }
        }
    }
}
