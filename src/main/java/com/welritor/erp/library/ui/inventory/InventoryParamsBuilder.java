/*
 * Fluent builder for the flat Bundle of stocktake parameters; each setter stores one value under
 * the key that InventoryParams reads and returns the builder so calls can be chained.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;

public class InventoryParamsBuilder {

    private final Bundle bundle;

    public InventoryParamsBuilder() {
        bundle = new Bundle();
    }

    /**
     * Returns the same Bundle the setters write to, not a copy, so a setter called after build
     * still changes it.
     */
    public Bundle build() {
        return bundle;
    }

    public InventoryParamsBuilder setMode(int mode) {
        // Calling a setter twice keeps only the last value, because Bundle replaces the entry
        // stored under an existing key.
        bundle.putInt("inventory_mode", mode);
        return this;
    }

    public InventoryParamsBuilder setBillNo(String billNo) {
        bundle.putString("inventory_bill_no", billNo);
        return this;
    }

    public InventoryParamsBuilder setBillName(String billName) {
        bundle.putString("inventory_bill_name", billName);
        return this;
    }

    public InventoryParamsBuilder setScopeCode(String scopeCode) {
        bundle.putString("inventory_scope_code", scopeCode);
        return this;
    }

    public InventoryParamsBuilder setScopeName(String scopeName) {
        bundle.putString("inventory_scope_name", scopeName);
        return this;
    }

    public InventoryParamsBuilder setShowBookQuantity(String showQuantity) {
        bundle.putString("inventory_show_book_quantity", showQuantity);
        return this;
    }

    public InventoryParamsBuilder setModeText(String modeText) {
        bundle.putString("inventory_mode_text", modeText);
        return this;
    }

    public InventoryParamsBuilder setType(String type) {
        bundle.putString("inventory_type", type);
        return this;
    }

    public InventoryParamsBuilder setDeviceCode(String deviceCode) {
        bundle.putString("inventory_device_code", deviceCode);
        return this;
    }
}
