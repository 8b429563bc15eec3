/*
 * Click handler for the change-account button of DeviceAuthView; it delegates to changeAccount,
 * which logs the session out and shows page 1.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class DeviceAuthChangeAccountListener implements View.OnClickListener {

    final DeviceAuthView owner;
    final BaseLoginGuideActivity activity;

    DeviceAuthChangeAccountListener(DeviceAuthView owner, BaseLoginGuideActivity activityIn) {
        this.owner = owner;
        this.activity = activityIn;
    }

    @Override
    public void onClick(View view) {
        owner.changeAccount();
    }
}
