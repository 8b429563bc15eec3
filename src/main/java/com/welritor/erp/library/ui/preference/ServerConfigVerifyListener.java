package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

class ServerConfigVerifyListener implements ServerResultListener {
    final AccountSettingActivity activity;

    ServerConfigVerifyListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String state) {
        // Only "1" goes through onServerStateChanged. Any other or null state sets serverState to
        // 2 directly.
        if (TextUtils.equals(state, "1")) {
            activity.onServerStateChanged(1);
        } else {
            activity.setServerState(2);
        }
    }
}
