/*
 * Preference row that opens the Bluetooth device list when clicked and shows the saved device name
 * as its title. A click goes to DevicesClickListener, which calls showDeviceList. The dialog
 * reports the pick through DeviceSelectedBridge, which saves the device and then refreshes the
 * title.
 */
package com.welritor.erp.library.bluetooth.preference;

import android.app.Activity;
import android.preference.Preference;
import android.util.AttributeSet;

import com.welritor.erp.library.bluetooth.BTListFragment;
import com.welritor.erp.library.bluetooth.BluetoothUtils;

public class BluetoothDevicesPreference extends Preference {

    private Activity activity;

    public BluetoothDevicesPreference(Activity activity) {
        this(activity, null);
    }

    public BluetoothDevicesPreference(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
        // Not persisted; the chosen device lives in BluetoothUtils' preferences file.
        setPersistent(false);
        setOnPreferenceClickListener(new DevicesClickListener(this));
    }

    final void showDeviceList() {
        BTListFragment fragment = new BTListFragment();
        fragment.setListener(new DeviceSelectedBridge(this));
        fragment.show(activity.getFragmentManager(), "BTDEVICES");
    }

    final void saveDevice(String name, String address) {
        BluetoothUtils.saveDevice(getContext(), name, address);
    }

    public void updateTitle() {
        setTitle(BluetoothUtils.getSavedDeviceName(getContext()));
    }
}
