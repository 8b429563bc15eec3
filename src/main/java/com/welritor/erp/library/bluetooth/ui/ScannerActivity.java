/*
 * Base screen for barcode scanning in one of several modes read from ScanController. SPP uses a
 * Bluetooth connection, OBM a registered scan receiver, OBM_SYSTEM an enabled input view, and
 * CAMERA the camera screen. While resumed it listens to the dispatcher: scan data goes through
 * handleScanResult, which updates the optional input view and then calls onScanned, and
 * EVENT_CODE_2 restarts scanning.
 */
package com.welritor.erp.library.bluetooth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.generalscan.bluetooth.BluetoothConnect;
import com.welritor.android.AndroidUtilities;
import com.welritor.erp.library.bluetooth.BluetoothUtils;
import com.welritor.erp.library.scanner.ScannerCameraActivity;
import com.welritor.erp.library.scanner.ScannerInputListener;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.extend.scanner.core.EventDispatcher;
import com.welritor.extend.scanner.core.ScanController;
import com.welritor.extend.scanner.core.ScanEventListener;

/**
 * Starts scanning in onResume and stops it in onPause. Subclasses get codes through onScanned.
 * Only "SPP", "OBM" and "OBM_SYSTEM" start a scanner here. Other modes, e.g. "CAMERA", still fire
 * EVENT_CODE_3 (scan started); "CAMERA" scans on the screen's scan action (scanWithCamera).
 */
public abstract class ScannerActivity extends BaseActionBarActivity {

    /**
     * Optional view from the subclass. Codes are shown in it, and in OBM_SYSTEM mode it gets focus
     * and its input listener is enabled.
     */
    private EditText inputView;
    /**
     * Mode of the last startScan. It is null before the first call, so an early stopScan only
     * fires EVENT_CODE_4.
     */
    private String scanMode;
    private ScanEventListener scanListener = new ScannerEventListener(this);
    private boolean pendingStart = false;
    /**
     * A single instance serves as the view's text watcher, key listener and editor-action
     * listener. It is switched on and off with OBM_SYSTEM mode.
     */
    private final ScannerInputListener inputHandler = new ScannerInputListener();

    protected abstract void onScanned(String code);

    /**
     * The screen's scan action in "CAMERA" mode: the camera screen reads a code, which comes back
     * for request 9999. The other modes' scanners deliver codes by themselves.
     */
    protected void scanWithCamera() {
        if (TextUtils.equals(getScanMode(), "CAMERA")) {
            startActivityForResult(new Intent(this, ScannerCameraActivity.class), 9999);
        }
    }

    /**
     * startScan already begins with stopScan, so a restart fires EVENT_CODE_4 twice before
     * EVENT_CODE_3.
     */
    protected void restartScan() {
        stopScan();
        startScan();
    }

    public boolean startScan() {
        // Tears down the previous mode first, so repeated starts do not register the OBM receiver
        // twice.
        stopScan();
        scanMode = getScanMode();
        // Example: SPP with a saved address and the adapter on leads to startScanner, which
        // enables scanning, connects if not connected and calls onBluetoothReady; then
        // EVENT_CODE_3 fires and the method returns true.
        if (TextUtils.equals(scanMode, "SPP")) {
            String address = BluetoothUtils.getSavedDeviceAddress(this);
            if (TextUtils.isEmpty(address)) {
                // Returns before EVENT_CODE_3 is fired.
                Toast.makeText(this, "未绑定蓝牙设备,请重新设置!", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!BluetoothUtils.isBluetoothOn()) {
                // Only switches the radio on and still returns true; nothing connects in this
                // call, so a later startScan must run once the adapter is on.
                BluetoothUtils.setBluetoothPower(true);
            } else {
                startScanner();
            }
        } else if (TextUtils.equals(scanMode, "OBM")) {
            ScanController.getInstance().registerScanReceiver(this);
        } else if (TextUtils.equals(scanMode, "OBM_SYSTEM")) {
            enableInput();
        }
        EventDispatcher.getInstance().fireEvent(EventDispatcher.EVENT_CODE_3);
        return true;
    }

    /**
     * Tears down by the mode stored at the last startScan, not by the current setting.
     * EVENT_CODE_4 (scan stopped) fires even when nothing was running.
     */
    public void stopScan() {
        if (!TextUtils.isEmpty(scanMode)) {
            if (TextUtils.equals(scanMode, "SPP")) {
                ScanController.getInstance().disableScanning();
                // Scanning is disabled either way, but the link is stopped only when one exists.
                if (BluetoothConnect.isConnected()) {
                    BluetoothConnect.Stop(ScannerActivity.this);
                }
            } else if (TextUtils.equals(scanMode, "OBM")) {
                ScanController.getInstance().unregisterScanReceiver(this);
            } else if (TextUtils.equals(scanMode, "OBM_SYSTEM")) {
                disableInput();
            }
        }
        EventDispatcher.getInstance().fireEvent(EventDispatcher.EVENT_CODE_4);
    }

    /**
     * Set it before onResume, because startScan only gives focus to a view that is already set.
     */
    public void setInputView(EditText inputView) {
        this.inputView = inputView;
        if (this.inputView != null) {
            this.inputView.addTextChangedListener(inputHandler);
            this.inputView.setOnKeyListener(inputHandler);
            this.inputView.setOnEditorActionListener(inputHandler);
        }
    }

    public String getScanMode() {
        return ScanController.getScanType(this);
    }

    /**
     * Subclass hook run right after an SPP connect is requested, or found already connected; empty
     * by default.
     */
    protected void onBluetoothReady() {
    }

    /**
     * Reads the setting afresh, not scanMode, and enables ScanController scanning only for SPP.
     */
    protected void configureScanner() {
        if (TextUtils.equals(ScanController.getScanType(this), "SPP")) {
            ScanController.getInstance().enableScanning();
        } else {
            ScanController.getInstance().disableScanning();
        }
    }

    private void startScanner() {
        configureScanner();
        if (!BluetoothConnect.isConnected()) {
            BluetoothConnect.Connect();
        }
        onBluetoothReady();
    }

    private void enableInput() {
        inputHandler.setEnabled(true);
        // Only a visible view gets focus; a hidden or missing view leaves input enabled without
        // focus.
        if (inputView != null && inputView.getVisibility() == View.VISIBLE) {
            AndroidUtilities.requestFocus(inputView, false);
        }
    }

    private void disableInput() {
        inputHandler.setEnabled(false);
        if (inputView != null && inputView.getVisibility() == View.VISIBLE) {
            AndroidUtilities.clearFocus(inputView);
        }
    }

    void handleScanResult(String code) {
        if (inputView != null) {
            // In OBM_SYSTEM the view's text is left as it is; other modes replace it with the code
            // and select all of it. Focus is cleared in every mode.
            if (!TextUtils.equals(scanMode, "OBM_SYSTEM")) {
                inputView.setText(code);
                inputView.selectAll();
            }
            AndroidUtilities.clearFocus(inputView);
        }
        onScanned(code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9999:
                // Only results from scanWithCamera's request arrive here. A cancelled scan,
                // missing data or an empty SCAN_RESULT delivers nothing.
                if (resultCode == RESULT_OK && data != null) {
                    String value = data.getStringExtra("SCAN_RESULT");
                    if (!TextUtils.isEmpty(value)) {
                        handleScanResult(value);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the layout from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        stopScan();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listeners are removed before stopping, so no scan data or restart event reaches a paused
        // activity.
        EventDispatcher.getInstance().removeListener(scanListener, EventDispatcher.EVENT_SCAN_DATA);
        EventDispatcher.getInstance().removeListener(scanListener, EventDispatcher.EVENT_CODE_2);
        stopScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are added before startScan, so events raised once scanning runs are received.
        EventDispatcher.getInstance().addListener(scanListener, EventDispatcher.EVENT_SCAN_DATA);
        EventDispatcher.getInstance().addListener(scanListener, EventDispatcher.EVENT_CODE_2);
        startScan();
    }

}
