/*
 * Dialog button handler that starts the login flow through LoginNavigator with false as the second
 * argument, whichever button index it receives.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

import com.welritor.erp.library.account.LoginNavigator;

class AccountClearConfirmListener implements DialogInterface.OnClickListener {
    final AccountSettingActivity activity;

    AccountClearConfirmListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LoginNavigator.startLogin(activity, false);
    }
}
