package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.erp.library.scanner.components.ScannerInputView;

/**
 * Inventory screen fed by the hosting scanner activity: scanned codes arrive through onScanned,
 * and the field that takes scanner input is handed to the activity through the callback.
 */
public abstract class InventoryScanFragment extends InventoryBaseFragment {
    private EditTextCallback callback;

    public abstract void onScanResult(String scanContent);

    public void onScanned(String code) {
        onScanResult(code);
    }

    public void setCallback(EditTextCallback callback) {
        this.callback = callback;
    }

    protected void registerScannerInput(ScannerInputView inputView) {
        if (callback != null) {
            callback.onEditText(inputView);
        }
    }
}
