package com.welritor.erp.library.ui.auth;

import com.welritor.android.network.Message;
import com.welritor.android.network.request.Connect;

/**
 * Hands the reply to SmsCodeView's request for a new random password back to the page.
 */
class SmsResendDelegate implements Connect.AckDelegate {
    private final SmsCodeView view;

    SmsResendDelegate(SmsCodeView view) {
        this.view = view;
    }

    @Override
    public void onResult(Message responseMessage, Message errorMessage) {
        view.onResendResult(errorMessage);
    }
}
