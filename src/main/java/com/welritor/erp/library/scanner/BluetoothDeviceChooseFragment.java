/*
 * Dialog that lists Bluetooth devices and lets the user pick one for a listener. Once the activity
 * is created, it builds the adapters and asks for Bluetooth to be enabled. When that succeeds,
 * either at once or through the handler callback, it registers the discovery receiver and shows
 * the paired devices. The scan button starts discovery, found devices and the finish event arrive
 * through the shared receiver, and the helper classes in this package reach into the fragment's
 * package-private fields. Discovery is cancelled and the receiver unregistered when the fragment
 * is destroyed.
 */
package com.welritor.erp.library.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.BluetoothUtils;
import com.welritor.erp.library.bluetooth.DeviceListAdapter;
import com.welritor.erp.library.ui.sectionlist.SectionedListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceChooseFragment extends DialogFragment {
    private ListView deviceList;
    private Button scanButton;

    /**
     * Mirrors the button state: true from startScan until the discovery-finished broadcast resets
     * it.
     */
    private  boolean scanning = false;

    /**
     * Guards onDestroy so it unregisters only after loadBondedDevices has registered the receiver.
     */
    private boolean receiverRegistered = false;

    SectionedListAdapter adapter;
    DeviceSelectListener selectListener;
    DeviceListAdapter bluetoothHelper;

    /**
     * getDefaultAdapter returns null on devices without Bluetooth, which onDestroy checks for.
     */
    final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    void setScanning(boolean value) {
        this.scanning = value;
        // The button is disabled while scanning, so a second press cannot restart discovery
        // mid-scan.
        scanButton.setText(this.scanning ? AppStrings.scan_bt_ing : AppStrings.scan_bt);
        scanButton.setEnabled(!this.scanning);
    }

    final void  loadBondedDevices() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // One receiver instance is registered under two filters, one for found devices and one for
        // the end of discovery.
        getActivity().registerReceiver(discoveryReceiver, filter);
        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(discoveryReceiver, filter);
        receiverRegistered = true;

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        List<Pair<String, String>> data = new ArrayList<Pair<String, String>>();
        // The scan button is made visible here only when paired devices exist; otherwise its
        // visibility comes from the layout.
        if (pairedDevices.size() > 0) {
            scanButton.setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                data.add(new Pair<String, String>(device.getName(), device.getAddress()));
            }
        }

        adapter.setSections(bluetoothHelper.setPairedDevices(data));
    }


    final void startScan() {
        setScanning(true);
        // A running discovery is cancelled first, so startDiscovery begins a fresh pass.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
        adapter.setSections(bluetoothHelper.startScanSections());
    }

    private final BroadcastReceiver
            discoveryReceiver = new DeviceFoundReceiver(this);

    public BluetoothDeviceChooseFragment() {
    }

    public void ensureBluetoothReady() {
        // When requestEnable returns true, the devices load now; otherwise the ScanMessageCallback
        // handler loads them on RESULT_OK or dismisses the dialog.
        if (BluetoothUtils.requestEnable(getActivity(),
                bluetoothAdapter, new Handler(new ScanMessageCallback(this)))) {
            loadBondedDevices();
        }
    }

    public void setSelectListener(DeviceSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setTitle("选择蓝牙设备");
        bluetoothHelper = new DeviceListAdapter(getActivity());
        adapter = new SectionedListAdapter(getActivity(), LayoutIds.list_item_bt_group, ViewIds.bt_group, bluetoothHelper);
        deviceList.setAdapter(adapter);
        // The views exist by now because onCreateView runs before onActivityCreated.
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));

        ensureBluetoothReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_bt_list, container, false);
        deviceList = (ListView) view.findViewById(android.R.id.list);
        scanButton = (Button) view.findViewById(ViewIds.scan_bt);
        scanButton.setOnClickListener(new ScanButtonClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Make sure we're not doing discovery anymore
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Unregister broadcast listeners
        if (receiverRegistered) {
            // A single unregister call removes both filters, since they share one receiver.
            getActivity().unregisterReceiver(discoveryReceiver);
            receiverRegistered = false;
        }
    }
}
