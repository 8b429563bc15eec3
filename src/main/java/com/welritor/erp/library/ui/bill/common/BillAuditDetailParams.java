package com.welritor.erp.library.ui.bill.common;

import android.os.Bundle;

/**
 * The message values an audit screen shows (sender, creation time, content), read by key.
 */
public class BillAuditDetailParams {
    private final Bundle values;

    public BillAuditDetailParams(Bundle values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.getString(key);
    }
}
