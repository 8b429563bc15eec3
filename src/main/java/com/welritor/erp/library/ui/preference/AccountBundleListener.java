/*
 * Forwards a received account Bundle, which may be null, straight to the settings activity's
 * readArguments.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Bundle;

class AccountBundleListener implements BundleCallback {
    final AccountSettingActivity activity;

    AccountBundleListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        activity.readArguments(bundle);
    }
}
