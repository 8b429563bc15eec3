/*
 * Click handler for the "didn't receive the SMS" link; it asks the reset view to request a fresh
 * verification code.
 */
package com.welritor.erp.library.ui.auth;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
    private final SmsResetPasswordView view;
    private final AuthBaseActivity activity;

    ResendCodeClickListener(SmsResetPasswordView view, AuthBaseActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        view.requestSmsCode();
    }
}
