/*
 * Callback interface that gives its implementer the list of device strings the user selected.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import java.util.ArrayList;

public interface DevicesSelectionCallback {
   void onDevicesSelected(ArrayList<String> devices);
}
