/*
 * Handles the server reply to a direct authorization request for a DeviceAuthView, re-enabling its
 * buttons and either reporting failure or handing the reply on for a fresh check.
 */
package com.welritor.erp.library.ui.verify;

import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.config.MessageHelper;

class DeviceAuthApplyCallback implements BaseClient.Callback {

    final DeviceAuthView owner;

    DeviceAuthApplyCallback(DeviceAuthView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Message result, Message error) {
        // setButtonsEnabled inverts its argument, so false re-enables both buttons that
        // requestAuthorization disabled.
        owner.setButtonsEnabled(false);
        if (error == null) {
            ResponseProtocol responseProtocol = (ResponseProtocol) result.protocol;
            String response = (String) responseProtocol.getResponse();
            // An empty reply or "-1" counts as a failed application; any other value goes to
            // handleCheckResult, which re-checks the device on "1" and otherwise shows state 0.
            if (TextUtils.isEmpty(response) || TextUtils.equals(response, "-1")) {
                MessageHelper.showShortToast(owner.getContext(), "申请失败请重试");
            } else {
                owner.handleCheckResult(response);
            }
        } else {
            MessageHelper.showShortToast(owner.getContext(), error.msg);
        }
    }
}
