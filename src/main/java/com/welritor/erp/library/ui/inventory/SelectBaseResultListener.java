/*
 * Handles the load result for the base selection screen: an error is shown in an alert and the
 * screen then closes as cancelled.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.os.Bundle;

import com.welritor.erp.library.ui.cells.AlertHelper;
import com.welritor.erp.library.ui.components.DataLoadCallback;

import java.util.List;

class SelectBaseResultListener implements DataLoadCallback {

    final InventorySelectBaseActivity activity;

    SelectBaseResultListener(InventorySelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        AlertHelper.show(activity, message);
        activity.finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public boolean onData(List<Bundle> items) {
        // Only the first item is checked, and the callback returns whatever checkArguments
        // reports; an empty list makes get(0) throw.
        final Bundle args = items.get(0);
        return activity.checkArguments(args);
    }
}
