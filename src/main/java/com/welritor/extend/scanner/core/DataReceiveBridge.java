/*
 * Adapts the Bluetooth library's data callback so that each received string goes straight to
 * ScanController.onDataReceived.
 */
package com.welritor.extend.scanner.core;

import com.generalscan.OnDataReceive;

class DataReceiveBridge implements OnDataReceive {
    final ScanController controller;

    DataReceiveBridge(ScanController controller) {
        this.controller = controller;
    }

    @Override
    public void DataReceive(String value) {
        controller.onDataReceived(value);
    }
}
