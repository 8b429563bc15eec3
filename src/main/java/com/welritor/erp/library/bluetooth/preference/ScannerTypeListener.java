/*
 * Receives the new scanner type value each time the type preference is set.
 */
package com.welritor.erp.library.bluetooth.preference;

public interface ScannerTypeListener {

    void onValueChanged(String value);

}
