/*
 * Runnable that opens one of two screens for a result, chosen by showAuth: the auth screen with
 * request code 0 when true, otherwise the settings screen with request code 1. Each result
 * therefore comes back to the activity tagged with its own code.
 */
package com.welritor.erp.bi.ui.activity;

import android.content.Intent;

import com.welritor.erp.library.ui.auth.ERPAuthActivity;
import com.welritor.erp.library.ui.auth.ERPSettingActivity;

class IntroNavigator implements Runnable {

    final IntroActivity activity;
    final boolean showAuth;

    IntroNavigator(IntroActivity activity, boolean showAuth) {
        this.activity = activity;
        this.showAuth = showAuth;
    }

    @Override
    public void run() {
        if (showAuth) {
            Intent intent = new Intent(activity, ERPAuthActivity.class);
            activity.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(activity, ERPSettingActivity.class);
            activity.startActivityForResult(intent, 1);
        }
    }
}
