/*
 * Turns the scope selection outcome into the activity's result: a message ends the screen as
 * cancelled with no data, and a selection returns the scope's code and name.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.ui.rmwidget.DataSelectCallback;

import java.util.List;

class ScopeSelectResultListener implements DataSelectCallback {

    final InventoryScopeSelectActivity activity;

    ScopeSelectResultListener(InventoryScopeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showMessage(String message) {
        activity.finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public boolean onItemsSelected(List<Bundle> items) {
        // Only the first selected item is used, and an empty list makes get(0) throw; that item's
        // scope code and name are copied into the UNIT_CODE and UNIT_NAME extras.
        Bundle arg = items.get(0);
        Intent data = new Intent();
        data.putExtra("UNIT_CODE", arg.getString("范围编号"));
        data.putExtra("UNIT_NAME", arg.getString("范围名称"));
        activity.finishWithResult(Activity.RESULT_OK, data);
        return true;
    }
}
