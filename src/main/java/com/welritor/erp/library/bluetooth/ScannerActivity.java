/*
 * Base for scanner screens: the window keeps its layout when the soft keyboard opens, and on
 * destroy onScanResult receives null, so a subclass can drop its listener before teardown.
 */
package com.welritor.erp.library.bluetooth;

import android.os.Bundle;

import com.welritor.erp.library.ui.BaseActivity;

public abstract class ScannerActivity extends BaseActivity {
    protected void onScanResult(BluetoothEventListener listener) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        onScanResult((BluetoothEventListener) null);
        super.onDestroy();
    }
}
