/*
 * Callback through which the device list reports the picked device's name and address.
 */
package com.welritor.erp.library.bluetooth;

public interface OnDeviceSelectedListener {

    void onDeviceSelected(String name, String address);

}
