/*
 * Handles the complete button: once completion has succeeded it only shows a notice; otherwise it
 * resets the step indicators and submits the completion request again.
 */
package com.welritor.erp.library.ui.inventory;

import android.view.View;

import com.welritor.erp.library.ui.cells.AlertHelper;

class CompletedClickListener implements View.OnClickListener {
    final InventoryCompletedActivity activity;

    CompletedClickListener(InventoryCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.completed) {
            AlertHelper.show(activity, "已经成功执行盘点完成操作");
        } else {
            activity.resetSteps();
            activity.submit();
        }
    }
}
