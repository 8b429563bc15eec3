/*
 * Maps the reply to a device authorisation status request onto the activity's serverState, after
 * clearing authLoading.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class AccountStatusCallback implements BaseClient.Callback {
    final AccountSettingActivity activity;

    AccountStatusCallback(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message response, Message error) {
        activity.authLoading = false;
        if (error == null) {
            ResponseProtocol<String> protocol = (ResponseProtocol<String>) response.protocol;
            String result = protocol.getResponse();
            // "1" gives 1, "0" gives 2, and any other text, null or a failed request gives 0. For
            // example, a reply of "0" ends with setServerState(2).
            int state = 0;
            if (TextUtils.equals(result, "1")) {
                state = 1;
            } else if (TextUtils.equals(result, "0")) {
                state = 2;
            }
            activity.setServerState(state);
        } else {
            activity.setServerState(0);
        }
    }
}
