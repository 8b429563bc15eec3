/*
 * Handler for BillFormDetailActivity that forwards every message, together with the activity, to
 * the activity's menuHelper.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Handler;
import android.os.Message;

class DetailDispatchHandler extends Handler {
    final BillFormDetailActivity activity;

    DetailDispatchHandler(BillFormDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.menuHelper.handleMessage(activity, msg);
    }
}
