/*
 * Backs the Bluetooth list with two lists of (name, address) pairs, paired devices first and found
 * devices after them. addFoundDevice appends during a scan, while setPairedDevices,
 * startScanSections and finishScanSections reset or complete the lists and each return the headers
 * to show, positioned by row index.
 */
package com.welritor.erp.library.bluetooth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.sectionlist.Section;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private List<Pair<String, String>> pairedDevices;
    private List<Pair<String, String>> foundDevices;
    private Context context;

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Positions below the paired count index the paired list and the rest index the found list:
     * with 2 paired and 3 found, position 3 returns the found device at index 1.
     */
    public Pair<String, String> getDevice(int position) {
        int pairedSize = this.pairedDevices == null ? 0 : pairedDevices.size();
        if (position < pairedSize) {
            return this.pairedDevices.get(position);
        } else {
            return this.foundDevices.get(position - pairedSize);
        }
    }

    @Override
    public int getCount() {
        int pairedSize = this.pairedDevices == null ? 0 : pairedDevices.size();
        int foundSize = this.foundDevices == null ? 0 : foundDevices.size();
        return pairedSize + foundSize;
    }

    public void addFoundDevice(Pair<String, String> device) {
        if (this.foundDevices == null) {
            foundDevices = new ArrayList<>();
        }
        this.foundDevices.add(device);
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties the found list and returns two headers, the second starting right after the paired
     * rows, e.g. at row 2 when 2 devices are paired.
     */
    public Section[] startScanSections() {
        this.foundDevices = new ArrayList<>();
        List<Section> sectionList = new ArrayList<>();
        sectionList.add(new Section(0, "可用蓝牙设备"));
        sectionList.add(new Section(pairedDevices != null ? pairedDevices.size() : 0, "其它蓝牙设备"));
        return sectionList.toArray(new Section[sectionList.size()]);
    }

    /**
     * Also drops any found devices, so only the one paired header is returned.
     */
    public Section[] setPairedDevices(List<Pair<String, String>> pairedDevices) {
        this.pairedDevices = pairedDevices;
        this.foundDevices = null;
        List<Section> sectionList = new ArrayList<>();
        sectionList.add(new Section(0, "可用蓝牙设备"));
        return sectionList.toArray(new Section[sectionList.size()]);
    }

    /**
     * An empty found list gets one placeholder row with an empty address, which getView shows
     * without an address line and which a tap ignores.
     */
    public Section[] finishScanSections() {
        if (this.foundDevices == null) {
            foundDevices = new ArrayList<>();
        }
        if (foundDevices.size() <= 0) {
            foundDevices.add(new Pair<>("未发现其它可用设备", ""));
        }
        List<Section> sectionList = new ArrayList<>();
        sectionList.add(new Section(0, "可用蓝牙设备"));
        sectionList.add(new Section(pairedDevices != null ? pairedDevices.size() : 0, "其它蓝牙设备"));
        return sectionList.toArray(new Section[sectionList.size()]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(LayoutIds.list_item_bt, parent, false);
        }
        DeviceViewHolder holder = ViewHolderHelper.getHolder(convertView);
        Pair<String, String> device = getDevice(position);
        holder.nameView.setText(device.first);
        // An empty address hides the address view, so the placeholder shows as a single line.
        if (TextUtils.isEmpty(device.second)) {
            holder.addressView.setText("");
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.addressView.setText(device.second);
            holder.addressView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
