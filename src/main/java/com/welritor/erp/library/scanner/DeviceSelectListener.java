/*
 * Callback for the device picker, given the chosen device's name and address.
 */
package com.welritor.erp.library.scanner;

public interface DeviceSelectListener {
    void onDeviceSelected(String name, String address);
}
