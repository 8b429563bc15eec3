package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

class ServerConfigVerifyListener implements ServerResultListener {
    final AccountSettingActivity activity;

    ServerConfigVerifyListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String state) {
        // Only "1" sets serverState to 1, which also reloads the facades. Any other or null state
        // sets serverState to 2.
        if (TextUtils.equals(state, "1")) {
            activity.setServerState(1);
        } else {
            activity.setServerState(2);
        }
    }
}
