/*
 * Receives the password login reply started by PasswordView.onNextPressed and turns it into either
 * silence or a toast.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class PasswordLoginCallback implements FacadeClient.FacadeCallback {
    final PasswordView owner;
    final String phone;
    final String password;

    PasswordLoginCallback(final PasswordView owner, final String phone, final String password) {
        this.owner = owner;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onResult(Message msg, Message error) {
        // Both outcomes and the token timeout reset submitting and hide the progress first, so the
        // page accepts another attempt.
        owner.submitting = false;
        owner.activity.needHideProgress();
        String message = null;
        if (error == null) {
            ResponseProtocol<String> protocol = (ResponseProtocol<String>) msg.protocol;
            message = owner.activity.parseServerError(phone, password,protocol.getResponse());
            // An empty string from parseServerError means there is nothing to report, so no toast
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
        // A token timeout only resets the page state and shows no message.
        owner.submitting = false;
        owner.activity.needHideProgress();
    }
}
