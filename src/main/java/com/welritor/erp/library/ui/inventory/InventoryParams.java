/*
 * Holds the parameters of one stocktake bill; they are read from a Bundle and written back through
 * InventoryParamsBuilder using the same key names.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;

public class InventoryParams {

    public final String billNo;
    public final String billName;
    public final String scopeCode;
    public final String scopeName;
    public final String showBookQuantity;
    public final String modeText;
    public final String type;
    public final int mode;
    public final String deviceCode;

    /**
     * A missing key falls back to an empty string, or to 0 for mode.
     */
    public InventoryParams(Bundle data) {
        this.billNo = data.getString("inventory_bill_no", "");
        this.billName = data.getString("inventory_bill_name", "");
        this.scopeCode = data.getString("inventory_scope_code", "");
        this.scopeName = data.getString("inventory_scope_name", "");
        this.showBookQuantity = data.getString("inventory_show_book_quantity", "");
        this.modeText = data.getString("inventory_mode_text", "");
        this.type = data.getString("inventory_type", "");
        this.mode = data.getInt("inventory_mode", 0);
        this.deviceCode = data.getString("inventory_device_code", "");
    }

    public static InventoryParams fromBundle(Bundle args) {
        // The values are nested under the inventory_bill_entity key; if that nested bundle is
        // missing, data is null and the constructor throws on it.
        return new InventoryParams(args.getBundle("inventory_bill_entity"));
    }

    public Bundle toBundle() {
        // Returns the flat set of keys without wrapping it under inventory_bill_entity, so the
        // result matches the constructor rather than fromBundle.
        return new InventoryParamsBuilder()
                .setBillNo(billNo)
                .setBillName(billName)
                .setScopeCode(scopeCode)
                .setScopeName(scopeName)
                .setModeText(modeText)
                .setShowBookQuantity(showBookQuantity)
                .setType(type)
                .setMode(mode)
                .setDeviceCode(deviceCode)
                .build();
    }
}
