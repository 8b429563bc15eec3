package com.welritor.erp.library.ui.auth;

/**
 * Shows SmsCodeView's remaining resend wait, or its resend link once the wait has run out.
 */
class SmsCountdownLabel implements Runnable {
    final SmsCodeView view;

    SmsCountdownLabel(SmsCodeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showCountdown();
    }
}
