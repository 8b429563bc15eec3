/*
 * Holds one field key with its value as text and an updated flag; the text is turned back into a
 * decimal on demand.
 */
package com.welritor.erp.library.formula;

import android.text.TextUtils;

import java.math.BigDecimal;

public class FormulaItem {

    public boolean updated = false;

    public final String key;
    public final String value;

    public FormulaItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public FormulaItem(String key, BigDecimal value) {
        this.key = key;
        // A null decimal is stored as the text "0".
        this.value = value == null ? "0" : value.toString();
    }

    public BigDecimal getDecimalValue() {
        BigDecimal bigDecimal;
        // Null, empty or non-numeric text such as "abc" yields zero instead of throwing.
        if (!TextUtils.isEmpty(value)) {
            try {
                bigDecimal = new BigDecimal(value);
            } catch (Exception e) {
                bigDecimal = BigDecimal.ZERO;
            }
        } else {
            bigDecimal = BigDecimal.ZERO;
        }
        return bigDecimal;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
