/*
 * Handles the UserLogin reply for the SMS code page: it clears verifying and the progress, then
 * shows either nothing or a toast.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class SmsLoginCallback implements FacadeClient.FacadeCallback {
    final SmsCodeView owner;
    /**
     * Holds the typed code, not a phone number; the number comes from the owner's phoneNumber.
     */
    final String phone;

    SmsLoginCallback(SmsCodeView owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onResult(Message msg, Message error) {
        owner.verifying = false;
        owner.activity.needHideProgress();
        String message = null;
        if (error == null) {
            ResponseProtocol<String> protocol = (ResponseProtocol<String>) msg.protocol;
            message = owner.activity.parseServerError(owner.phoneNumber, phone, protocol.getResponse());
            // An empty result from parseServerError means there is nothing to report, so no toast
            // is shown.
            if (TextUtils.isEmpty(message)) {
                return;
            }
        } else {
            message = error.msg;
        }
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTokenTimeout(Message msg) {
        owner.verifying = false;
        owner.activity.needHideProgress();
    }
}
