/*
 * Handles a FacadeClient reply for SmsResetPasswordView: an empty response string counts as
 * success, and anything else is toasted as an error message.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class SmsResendCallback implements FacadeClient.FacadeCallback {
    final SmsResetPasswordView page;

    SmsResendCallback(SmsResetPasswordView page) {
        this.page = page;
    }

    @Override
    public void onResult(Message msg, Message error) {
        // The flag and the progress are reset first on every outcome, including a token timeout.
        page.isSubmitting = false;
        page.activity.needHideProgress();
        String message = null;
        if (error == null) {
            ResponseProtocol<String> protocol = (ResponseProtocol<String>) msg.protocol;
            message = protocol.getResponse();
            // On success the timer stops, params and isSending are reset, and page 2 is shown with
            // no params.
            if (TextUtils.isEmpty(message)) {
                page.stopTimer();
                page.params = null;
                page.isSending = false;
                page.activity.showPage(2, true, null, false);
                return;
            }
        } else {
            message = error.msg;
        }
        Toast.makeText(page.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTokenTimeout(Message msg) {
        page.isSubmitting = false;
        page.activity.needHideProgress();
    }
}
