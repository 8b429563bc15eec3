/*
 * Handler that takes the result of a server address lookup, clears the activity's facade-loading
 * flag and sets its server GUID from the message.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Handler;
import android.os.Message;

import com.welritor.erp.library.config.MessageHelper;

class AccountMessageHandler extends Handler {
    final AccountSettingActivity activity;

    AccountMessageHandler(AccountSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.facadeLoading = false;
        // A what of 0 carries the GUID in obj, and 1 clears the GUID. A what of 2 carries a text
        // in obj to toast and also clears the GUID, while any other code only clears the loading
        // flag.
        switch (msg.what) {
            case 0:
                activity.setServerGuid(msg.obj.toString());
                break;
            case 1:
                activity.setServerGuid("");
                break;
            case 2:
                MessageHelper.showShortToast(activity, msg.obj.toString());
                activity.setServerGuid("");
                break;
        }
    }
}
