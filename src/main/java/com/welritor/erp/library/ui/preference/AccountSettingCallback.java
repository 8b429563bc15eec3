/*
 * Handles the server reply to a request made from AccountSettingActivity: it clears the activity's
 * serverSetting flag, then either clears the remembered login and refreshes the facades, or shows
 * a toast.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.account.SessionManager;

class AccountSettingCallback implements BaseClient.Callback {
    final AccountSettingActivity activity;

    AccountSettingCallback(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message result, Message e) {
        // Cleared before anything else, on success and on error alike, so the activity sees the
        // request as finished.
        activity.serverSetting = false;
        if (e == null) {
            String response = (String) ((ResponseProtocol) result.protocol).getResponse();
            // An empty or null response text counts as success; any other text is shown to the
            // user as it is.
            if (TextUtils.isEmpty(response)) {
                SessionManager.clearRememberMe();
                activity.refreshFacades();
            } else {
                Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "设置ERP应用服务器地址失败", Toast.LENGTH_SHORT).show();
        }
    }

}
