/*
 * Login listener that ends the activity's account-loading state and refreshes it. Success
 * refreshes with true; errors and failures show the message as a toast and refresh with false.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.erp.library.account.LoginListener;
import com.welritor.erp.library.config.MessageHelper;

class AccountCallback implements LoginListener {
    final AccountSettingActivity activity;

    AccountCallback(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String obj) {
        // Cleared first because, while it is true, the adapter shows the loading placeholder in
        // the user name and state rows.
        activity.accountLoading = false;
        activity.refreshState(true);
    }

    @Override
    public void onError(String error_code, String msg) {
        activity.accountLoading = false;
        MessageHelper.showShortToast(activity, msg);
        activity.refreshState(false);
    }

    @Override
    public void onFailure(String type, String msg) {
        activity.accountLoading = false;
        MessageHelper.showShortToast(activity, msg);
        activity.refreshState(false);
    }
}
