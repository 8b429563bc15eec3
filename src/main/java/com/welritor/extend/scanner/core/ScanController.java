/*
 * Turns raw scanner input into scan-code events. startScanService picks a transport from the scan
 * type stored in SharedPreferences: USB binding, Bluetooth SPP binding, or OBM start broadcasts.
 * For SPP, DataReceiveBridge hands each received chunk to onDataReceived, which passes it to
 * feedInput together with a new-block flag taken from inputActive. When a "\r" chunk is followed
 * by a "\n" chunk, the buffered text is trimmed, stripped of whitespace and fired as
 * EVENT_SCAN_DATA through EventDispatcher. The disabled flag and the inputActive flag decide
 * whether a chunk is dropped or starts a fresh buffer.
 */
package com.welritor.extend.scanner.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.generalscan.bluetooth.BluetoothConnect;
import com.generalscan.usb.UsbConnect;
import com.welritor.erp.library.scanner.OBMScannerReceiver;

public class ScanController {

    /**
     * Holds the chunks of the scan in progress. It is null before the first block and after each
     * dispatched code.
     */
    private StringBuffer dataBuffer;

    /**
     * False means the next chunk begins a new buffer.
     */
    private boolean inputActive = false;

    private boolean disabled = false;

    private static volatile ScanController instance = null;
    /**
     * True only when the chunk just appended was exactly "\r".
     */
    private boolean pendingCarriageReturn = false;

    public static ScanController getInstance() {
        ScanController localInstance = instance;
        if (localInstance == null) {
            synchronized (ScanController.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ScanController();
                }
            }
        }
        return localInstance;
    }

    public static void saveScanType(Context context, String scanType) {
        // commit writes synchronously, so a getScanType call right after this one sees the new
        // value.
        getPreferences(context).edit().putString("qr_scan_type", scanType).commit();
    }

    public static String getScanType(Context context) {
        // The "CAMERA" default matches no branch in startScanService or stopScanService, so both
        // do nothing until another type is saved.
        String scan_type = getPreferences(context).getString("qr_scan_type", "CAMERA");
        return scan_type;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("QR_Scan", context.MODE_PRIVATE);
    }

    final static BroadcastReceiver scanReceiver = new OBMScannerReceiver();

    /**
     * RegisterScanDataReceiver
     */
    public void registerScanReceiver(Context context) {
        // Failures are printed and swallowed. For example, unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, and that is caught
        // here.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.android.scancontext");
            context.registerReceiver(scanReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterScanReceiver(Context context) {
        try {
            context.unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startScanService(Context context) {
        // The type is read again on every call. If a different type is saved between start and
        // stop, stop acts on the new transport, not the one that was started.
        String scan_type = getScanType(context);
        if (TextUtils.equals(scan_type, "USB")) {
            UsbConnect.BindService(context);
        } else if (TextUtils.equals(scan_type, "SPP")) {
            BluetoothConnect.BindService(context);
            // Only the SPP branch connects the library's callback to this controller.
            BluetoothConnect.SetOnDataReceive(new DataReceiveBridge(this));
        } else if (TextUtils.equals(scan_type, "OBM")) {
            context.sendBroadcast(new Intent("com.android.scanservice.scan.on"));
        }
    }

    public void stopScanService(Context context) {
        String scan_type = getScanType(context);
        if (TextUtils.equals(scan_type, "USB")) {
            UsbConnect.UnBindService(context);
        } else if (TextUtils.equals(scan_type, "SPP")) {
            BluetoothConnect.UnBindService(context);
        } else if (TextUtils.equals(scan_type, "OBM")) {
            context.sendBroadcast(new Intent("com.android.scanservice.scan.off"));
        }
    }

    public void enableScanning() {
        disabled = false;
        // Clearing inputActive makes the next chunk start a fresh buffer, so leftovers from a
        // partial scan are discarded.
        inputActive = false;
    }

    public void disableScanning() {
        disabled = true;
        inputActive = false;
    }

    // Buffers input until a "\r\n" pair completes a scan; returns false once a code was dispatched.
    public boolean feedInput(boolean newInputBlock, String data) {
        // newInputBlock must be true whenever dataBuffer is null, or append fails. onDataReceived
        // ensures this, because inputActive is false both initially and after a dispatch.
        if (newInputBlock) {
            dataBuffer = new StringBuffer();
            pendingCarriageReturn = false;
        }
        dataBuffer.append(data);
        // Chunks are compared whole, so "\r" and "\n" must arrive as separate chunks. A single
        // "\r\n" chunk does not end a scan. For example, "AB", "\r", "\n" builds "AB\r\n" and
        // fires "AB".
        if (TextUtils.equals(data, "\r")) {
            pendingCarriageReturn = true;
        } else if (TextUtils.equals(data, "\n")) {
            if (pendingCarriageReturn) {
                String dataString = extractScannedCode();

                EventDispatcher.getInstance().fireEvent(EventDispatcher.EVENT_SCAN_DATA, dataString);

                // Returning false clears inputActive in onDataReceived, so the next chunk opens a
                // new buffer.
                return false;
            } else {
                pendingCarriageReturn = false;
            }
        } else {
            pendingCarriageReturn = false;
        }

        return true;
    }

    void onDataReceived(String value) {
        // While scanning is disabled, chunks are discarded and the next chunk after enabling
        // starts a new block.
        if (!disabled) {
            boolean newInputBlock = !inputActive;
            inputActive = feedInput(newInputBlock, value);
        } else {
            inputActive = false;
        }
    }

    // Drops the trailing "\r\n" and clears the buffer.
    private String extractScannedCode() {
        // Subtracting 2 removes the "\r\n" that always ends the buffer at this point.
        // stripWhitespace then also removes any whitespace inside the code.
        String val = dataBuffer.substring(0, dataBuffer.length() - 2);
        String dataString = ScannerUtils.stripWhitespace(val);
        dataBuffer = null;
        return dataString;
    }
}
