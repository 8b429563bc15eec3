/*
 * Click handler for the check button: it re-queries the device authorization only while the view's
 * state is 0, so clicks in other states do nothing.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class DeviceAuthCheckListener implements View.OnClickListener {

    final DeviceAuthView owner;
    final BaseLoginGuideActivity activity;

    DeviceAuthCheckListener(DeviceAuthView owner, BaseLoginGuideActivity activityIn) {
        this.owner = owner;
        this.activity = activityIn;
    }

    @Override
    public void onClick(View view) {
        if (owner.state == 0) {
            owner.requestDeviceCheck();
        }
    }
}
