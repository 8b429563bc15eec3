/*
 * Sends a click on the completion screen's back view through the activity's normal back handling.
 */
package com.welritor.erp.library.ui.inventory;

import android.view.View;

class CompletedBackClickListener implements View.OnClickListener {
    final InventoryCompletedActivity activity;

    CompletedBackClickListener(InventoryCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
