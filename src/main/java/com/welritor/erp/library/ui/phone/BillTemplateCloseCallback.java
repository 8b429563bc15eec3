/*
 * Uses the refresh-state hook as an open-or-close switch for the template activity: true unlocks
 * the start and end drawers and opens the left one, while false finishes the activity.
 */
package com.welritor.erp.library.ui.phone;

import android.view.Gravity;

import com.welritor.erp.library.ui.bill.RefreshStateListener;

final class BillTemplateCloseCallback implements RefreshStateListener {

    private final BillTemplateActivity activity;

    /* package */ BillTemplateCloseCallback(BillTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setRefreshing(boolean value) {
        if (value) {
            activity.setDrawerLock(false, Gravity.START);
            activity.setDrawerLock(false, Gravity.END);
            activity.openLeftDrawer();
        } else {
            activity.finish();
        }
    }
}
