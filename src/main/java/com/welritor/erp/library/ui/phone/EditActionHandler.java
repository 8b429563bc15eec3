/*
 * Handles results of edit-screen menu commands. Each message carries a menu id in arg1, a status
 * in arg2 and optional text in obj. The menu id is resolved to a BillCommand through
 * billMenuHelper. Code 0 only toasts the text; code 1 saves or closes on success and toasts the
 * text on failure.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.ui.bill.BillCommand;

class EditActionHandler extends Handler {
    final BillFormEditActivity activity;

    EditActionHandler(final BillFormEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        int menuId = msg.arg1;
        int status = msg.arg2;
        // A null obj becomes an empty string, which the isEmpty checks below treat as no message.
        String message = msg.obj == null ? "" : msg.obj.toString();

        BillCommand command = activity.billMenuHelper.getCommand(menuId);

        switch (what) {
            case 0: {
                if (!TextUtils.isEmpty(message)) {

                    MessageHelper.showShortToast(activity, message);
                }

            }
            break;
            case 1: {
                // status 0 means the command succeeded
                if (status == 0) {
                    String cmdKey = command.commandKey;

                    // TextUtils.equals accepts a null commandKey, which matches neither string, so
                    // that command succeeds without any action.
                    if (TextUtils.equals("保存()", cmdKey)) {
                        activity.save();
                    } else if (TextUtils.equals("退出()", cmdKey)) {
                        activity.confirmClose();
                    }
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        MessageHelper.showShortToast(activity, message);
                    }
                }
            }
            break;
        }
    }
}
