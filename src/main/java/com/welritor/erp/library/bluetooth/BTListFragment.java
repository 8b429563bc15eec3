/*
 * Dialog that lists Bluetooth devices for the user to pick. onCreateView binds the list and scan
 * button, and onActivityCreated wraps a DeviceListAdapter in a SectionedListAdapter and then asks
 * BluetoothUtils to enable Bluetooth. Once that succeeds, paired devices are loaded and one
 * receiver is registered for found-device and discovery-finished broadcasts. The scan button
 * starts discovery with an empty found section, a list tap goes through DeviceClickListener to the
 * OnDeviceSelectedListener, and onDestroy stops discovery and unregisters the receiver.
 */
package com.welritor.erp.library.bluetooth;

import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.sectionlist.SectionedListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BTListFragment extends DialogFragment {
    private ListView listView;
    private Button scanButton;
    private boolean scanning = false;
    /**
     * Lets onDestroy unregister only after a registration, because unregistering a receiver that
     * isn't registered throws.
     */
    private boolean receiverRegistered = false;
    final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    OnDeviceSelectedListener listener;
    SectionedListAdapter groupAdapter;
    DeviceListAdapter deviceAdapter;

    /**
     * The button shows the scanning text and is disabled while scanning, so a second tap can't
     * restart discovery.
     */
    void setScanning(boolean flag) {
        scanning = flag;
        scanButton.setText(scanning ? AppStrings.scan_bt_ing : AppStrings.scan_bt);
        scanButton.setEnabled(!scanning);
    }

    /**
     * Paired devices form the only section; the scan button is made visible only when at least one
     * device is paired, e.g. 2 paired devices give 2 rows under one header.
     */
    final void loadBondedDevices() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        getActivity().registerReceiver(receiver, filter);

        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(receiver, filter2);
        receiverRegistered = true;
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        List<Pair<String, String>> devices = new ArrayList<>();
        if (pairedDevices.size() > 0) {
            scanButton.setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                devices.add(new Pair<>(device.getName(), device.getAddress()));
            }
        }
        groupAdapter.setSections(deviceAdapter.setPairedDevices(devices));
    }

    final void startScan() {
        setScanning(true);
        // A running discovery is cancelled first so startDiscovery begins a new pass; the found
        // list is then emptied and the second header is placed after the paired rows.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
        groupAdapter.setSections(deviceAdapter.startScanSections());
    }

    public void tryEnableBluetooth() {
        // When requestEnable returns true the list loads at once; otherwise the reply goes to
        // DiscoveryMessageHandler, which loads on what -1 and dismisses on any other value.
        if (BluetoothUtils.requestEnable(getActivity(), bluetoothAdapter, new Handler(new DiscoveryMessageHandler(this)))) {
            loadBondedDevices();
        }
    }

    public void setListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setTitle("选择蓝牙设备");
        // Both adapters must exist before tryEnableBluetooth, because loadBondedDevices uses them;
        // listView is already set because onCreateView runs earlier.
        deviceAdapter = new DeviceListAdapter(getActivity());
        groupAdapter = new SectionedListAdapter(getActivity(), LayoutIds.list_item_bt_group, ViewIds.bt_group, deviceAdapter);
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(new DeviceClickListener(this));
        tryEnableBluetooth();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_bt_list, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        scanButton = (Button) view.findViewById(ViewIds.scan_bt);
        scanButton.setOnClickListener(new ScanClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (receiverRegistered) {
            getActivity().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    private final BroadcastReceiver receiver = new BluetoothDeviceReceiver(this);
}
