/*
 * Extends the guide flow callbacks with a request to check the device.
 */
package com.welritor.erp.library.ui.verify;

public interface DeviceLoginCallback extends GuideFlowCallbacks {
    void checkDevice();
}
