/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.welritor.erp.library.bluetooth;

public interface BluetoothEventListener {

}
