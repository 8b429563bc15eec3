/*
 * Dialog button handler that starts LoginNavigator's login flow with true as the second argument,
 * whichever button index it receives.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

import com.welritor.erp.library.account.LoginNavigator;

class AccountRelinkConfirmListener implements DialogInterface.OnClickListener {
    final AccountSettingActivity activity;

    AccountRelinkConfirmListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LoginNavigator.startLogin(activity, true);
    }
}
