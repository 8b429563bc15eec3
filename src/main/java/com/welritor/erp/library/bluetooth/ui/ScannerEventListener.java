/*
 * Dispatcher listener for ScannerActivity. Scan-data events pass the toString of their first
 * argument to handleScanResult, EVENT_CODE_2 restarts scanning, and any other code is ignored.
 */
package com.welritor.erp.library.bluetooth.ui;

import com.welritor.extend.scanner.core.EventDispatcher;
import com.welritor.extend.scanner.core.ScanEventListener;

class ScannerEventListener implements ScanEventListener {

    final ScannerActivity activity;

    ScannerEventListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventCode, Object... args) {
        if (eventCode == EventDispatcher.EVENT_SCAN_DATA) {
            // A scan-data event with no arguments is dropped.
            if (args != null && args.length > 0) {
                String value = args[0].toString();
                activity.handleScanResult(value);
            }
        } else if (eventCode == EventDispatcher.EVENT_CODE_2) {
            activity.restartScan();
        }
    }
}
