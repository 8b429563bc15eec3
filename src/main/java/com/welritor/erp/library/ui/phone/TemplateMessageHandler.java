/*
 * Handler for BillTemplateActivity that forwards every message, together with the activity, to the
 * activity's billMenuHelper.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Handler;
import android.os.Message;

class TemplateMessageHandler extends Handler {
    final BillTemplateActivity activity;

    TemplateMessageHandler(BillTemplateActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.billMenuHelper.handleMessage(activity, msg);
    }
}
