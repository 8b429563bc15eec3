/*
 * Callback that reports a chosen integer value to the implementer.
 */
package com.welritor.erp.library.ui.inventory.fragment;

public interface IntSelectionListener {
    void onSelect(int value);
}
