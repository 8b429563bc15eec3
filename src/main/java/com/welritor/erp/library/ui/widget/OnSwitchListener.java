/*
 * Callback interface whose one method takes the on/off flag.
 */
package com.welritor.erp.library.ui.widget;

public interface OnSwitchListener {
    void onSwitchChanged(boolean isOn);
}
