/*
 * Receives broadcasts carrying scanned text in the Scan_context extra and forwards it as the
 * shared scan-data event, the same event ScannerInputListener fires.
 */
package com.welritor.erp.library.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welritor.extend.scanner.core.EventDispatcher;

public class OBMScannerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.android.scancontext")) {
            String value = intent.getStringExtra("Scan_context");
            EventDispatcher.getInstance().fireEvent(EventDispatcher.EVENT_SCAN_DATA, value);
        }
    }
}
