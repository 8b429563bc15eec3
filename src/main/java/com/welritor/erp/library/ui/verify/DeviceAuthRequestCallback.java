/*
 * Receives the CheckTerminalAuth reply for a DeviceAuthView, turns it into state 1, 0 or -1 and
 * applies it, or on error sets -1 and shows a retry or exit dialog.
 */
package com.welritor.erp.library.ui.verify;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class DeviceAuthRequestCallback implements BaseClient.Callback {

    final DeviceAuthView owner;

    DeviceAuthRequestCallback(DeviceAuthView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Message result, Message error) {
        // False re-enables the buttons that requestDeviceCheck disabled before sending.
        owner.setButtonsEnabled(false);
        if (error == null) {
            ResponseProtocol responseProtocol = (ResponseProtocol) result.protocol;
            String response = (String) responseProtocol.getResponse();
            int authState;
            // Any reply other than "1" or "0", including null, falls to -1.
            if (TextUtils.equals(response, "1")) {//已授权
                authState = 1;
            } else if (TextUtils.equals(response, "0")) {//已申请，未审核
                authState = 0;
            } else {//未申请授权
                authState = -1;
            }

            owner.updateState(authState);

            if (authState == -1) {
                // For -1 the application step starts at once, so a non-test account sees the
                // authorization dialog after each such check.
                owner.requestAuthorization();
            }
        } else {
            owner.updateState(-1);
            // The dialog cannot be cancelled, so the user must pick retry, which runs
            // requestDeviceCheck again, or exit, which finishes the activity.
            new AlertDialog.Builder(owner.getContext())
                    .setMessage("校验授权码异常:\n" + error.msg)
                    .setPositiveButton("重试", new DeviceAuthRetryListener(this))
                    .setNegativeButton("退出", new DeviceAuthExitListener(this))
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }
}
