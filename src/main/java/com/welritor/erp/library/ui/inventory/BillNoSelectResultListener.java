/*
 * Receives the result of loading bill numbers for the selection activity: an error makes the
 * activity reload, and loaded data is handed to it as a list.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;

import com.welritor.erp.library.ui.components.DataLoadCallback;

import java.util.List;

class BillNoSelectResultListener implements DataLoadCallback {

    final InventoryBillNoSelectActivity activity;

    BillNoSelectResultListener(InventoryBillNoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        activity.reloadBillNos();
    }

    @Override
    public boolean onData(List<Bundle> items) {
        activity.onBillNosLoaded(items);
        // Returning true reports the data as consumed.
        return true;
    }
}
