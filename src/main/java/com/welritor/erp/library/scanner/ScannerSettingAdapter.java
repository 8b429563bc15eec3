/*
 * Supplies the rows of the scanner settings list: the activity decides which position holds which
 * row and how many rows there are, and this adapter maps each position to one of three cell kinds
 * and fills it in. The scanner type row reads the current type from ScanController, and the device
 * row reads the saved Bluetooth name and address, each time the row is drawn. So the list shows
 * new values as soon as the activity refreshes its rows.
 */
package com.welritor.erp.library.scanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.bluetooth.BluetoothUtils;
import com.welritor.extend.scanner.core.ScanController;

class ScannerSettingAdapter extends BaseFragmentAdapter {

    /**
     * Row positions are read from this activity on every call, so they must stay consistent with
     * rowCounter; a position matching no known row becomes a header cell that gets no text set.
     */
    final ScannerSettingActivity activity;
    private Context context;

    public ScannerSettingAdapter(ScannerSettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        // Only the scanner type, device and command-manual rows respond to taps; header rows stay
        // disabled.
        return i == activity.rowScannerType || i == activity.rowBluetoothDevice
                || i == activity.rowBluetoothAdvanced;
    }

    @Override
    public int getCount() {
        return activity.rowCounter;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        // Reusing the passed view relies on getViewTypeCount and getItemViewType, which ensure a
        // recycled view has the same kind as the cast below.
        if (type == 0) {
            if (view == null) {
                view = new HeaderCell(context);
            }
            HeaderCell cell = (HeaderCell) view;
            if (i == activity.rowHeader) {
                cell.setText("条码扫描器");
            } else if (i == activity.rowBluetoothOther) {
                cell.setText("帮助");
            }
        } else if (type == 1) {
            if (view == null) {
                view = new TextDetailSettingsCell(context);
            }
            TextDetailSettingsCell cell = (TextDetailSettingsCell) view;
            cell.setMultilineDetail(true);
            if (i == activity.rowScannerType) {
                String type2 = ScanController.getScanType(context);
                // A type that matches none of the four values, or is null, shows an empty label,
                // since TextUtils.equals accepts null.
                String value = TextUtils.equals("CAMERA", type2) ? "摄像头扫描(默认)"
                        : TextUtils.equals("SPP", type2) ? "蓝牙SPP扫描模式(蓝牙默认)"
                        : TextUtils.equals("OBM", type2) ? "青禾条码一体机"
                        : TextUtils.equals("OBM_SYSTEM", type2) ? "青禾条码一体机(系统扫描服务)" : "";
                cell.setTextAndValue(value, "条码扫描器类型", true);
            } else if (i == activity.rowBluetoothDevice) {
                String deviceName = BluetoothUtils.getSavedDeviceName(context);
                // With no saved device the title is empty and the detail line carries the pairing
                // hint with PIN 1234 instead of an address.
                if (TextUtils.isEmpty(deviceName)) {
                    cell.setTextAndValue(deviceName, "选择蓝牙扫描器,如果配对蓝牙设备需要输入PIN码，PIN码为 1234", true);
                } else {
                    cell.setTextAndValue(deviceName, BluetoothUtils.getSavedDeviceAddress(context), true);
                }
            }
        } else if (type == 2) {
            if (view == null) {
                view = new TextSettingsCell(context);
            }
            TextSettingsCell cell = (TextSettingsCell) view;
            if (i == activity.rowBluetoothAdvanced) {
                cell.setText("蓝牙扫描器命令说明书", true);
            }
        }
        return view;
    }

    @Override
    public int getItemViewType(int i) {
        // This mapping must agree with the casts in getView; for example rowBluetoothAdvanced
        // gives 2 and is drawn as a TextSettingsCell.
        if (i == activity.rowScannerType
                || i == activity.rowBluetoothDevice) {
            return 1;
        } else if (i == activity.rowBluetoothAdvanced) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when rowCounter is 0.
        return false;
    }

}
