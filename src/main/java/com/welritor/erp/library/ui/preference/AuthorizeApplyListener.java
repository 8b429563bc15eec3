/*
 * Handles the apply button of AuthorizeRequestDialog: reads the device name field and either
 * submits it for authorization or rejects an empty entry.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.library.config.AnimationHelper;

class AuthorizeApplyListener implements View.OnClickListener {
    final AuthorizeRequestDialog dialog;

    AuthorizeApplyListener(AuthorizeRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String deviceName = dialog.deviceNameInput.getText().toString();
        // An empty name shakes the field and sets a hint instead of sending any request.
        if (TextUtils.isEmpty(deviceName)) {
            dialog.deviceNameInput.startAnimation(AnimationHelper.createShakeAnimation());
            dialog.deviceNameInput.setHint("请输入设备别名");
        } else {
            AuthorizeRequestDialog.requestAuthorize(dialog, deviceName);
        }
    }
}
