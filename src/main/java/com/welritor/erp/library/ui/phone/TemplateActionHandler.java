/*
 * Handler for BillTemplateActivity that acts on two message codes by optionally toasting text and
 * rebuilding the options menu; it ignores any other code.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;

class TemplateActionHandler extends Handler {
    final BillTemplateActivity activity;

    TemplateActionHandler(final BillTemplateActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 0: show the optional message and refresh the menu
            case 0: {
                // The text comes from msg.obj through toString. A null obj or empty text skips the
                // toast.
                String message = msg.obj == null ? null : msg.obj.toString();
                if (!TextUtils.isEmpty(message)) {
                    MessageHelper.showShortToast(activity, message);
                }
                // invalidateOptionsMenu makes Android rebuild the options menu, so its items
                // reflect the template screen's current state.
                activity.invalidateOptionsMenu();
            }
            break;
            // 1: refresh the menu only
            case 1: {
                activity.invalidateOptionsMenu();
            }
            break;
        }
    }
}
