/*
 * The list of selected device strings goes unchanged to the table fragment's applySelectedDevices.
 * The same list object is passed on, not a copy.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import java.util.ArrayList;

class AgainTableSelectionCallback implements DevicesSelectionCallback {
    final InventoryAgainTableFragment fragment;

    AgainTableSelectionCallback(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDevicesSelected(ArrayList<String> cancel) {
        this.fragment.applySelectedDevices(cancel);
    }
}
