/*
 * Click handler for the authorize button: it starts requestAuthorization only while the view's
 * state is -1, ignoring clicks in any other state.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class DeviceAuthConfirmListener implements View.OnClickListener {

    final DeviceAuthView owner;
    final BaseLoginGuideActivity activity;

    DeviceAuthConfirmListener(DeviceAuthView owner, BaseLoginGuideActivity activityIn) {
        this.owner = owner;
        this.activity = activityIn;
    }

    @Override
    public void onClick(View view) {
        if (owner.state == -1) {
            owner.requestAuthorization();
        }
    }
}
