/*
 * Rebuilds the settings rows once an auth sync finishes, whether it succeeded or not.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.erp.library.auth.AuthSyncListener;

class ERPSettingRefreshListener implements AuthSyncListener {
    private final ERPSettingActivity activity;

    ERPSettingRefreshListener(ERPSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncFinished(boolean isSuccess) {
        activity.refreshRows();
    }
}
