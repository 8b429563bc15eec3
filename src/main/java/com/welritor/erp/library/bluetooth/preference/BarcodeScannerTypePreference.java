/*
 * List preference for choosing the barcode scanner type, camera or Bluetooth SPP. It stores the
 * choice through ScanController instead of its own preference storage. On every value set, it
 * shows the chosen entry as its title and notifies an optional listener.
 */
package com.welritor.erp.library.bluetooth.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.welritor.extend.scanner.core.ScanController;

public class BarcodeScannerTypePreference extends ListPreference {

    private ScannerTypeListener listener;

    public BarcodeScannerTypePreference(Context context) {
        this(context, null);
    }

    public BarcodeScannerTypePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEntries();
    }

    private void initEntries() {
        // Not persisted, so the only stored copy of the type is ScanController's.
        setPersistent(false);
        setSummary("选择条码扫描器类型");
        setEntries(new String[]{"摄像头扫描(默认)", "蓝牙SPP扫描模式(蓝牙默认)"});
        setEntryValues(new String[]{"CAMERA", "SPP"});
        setDialogTitle("选择条码扫描器类型");
        // The default comes from ScanController's saved type, so the list opens on the current
        // setting.
        setDefaultValue(ScanController.getScanType(getContext()));
    }

    private void saveValue(String value) {
        ScanController.saveScanType(getContext(), value);
        if (listener != null) {
            listener.onValueChanged(value);
        }
    }

    public void setListener(ScannerTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        setTitle(getEntry());
        // Runs on every setValue call, even one that repeats the current value, so the listener
        // can fire without a real change.
        saveValue(value);
    }
}
