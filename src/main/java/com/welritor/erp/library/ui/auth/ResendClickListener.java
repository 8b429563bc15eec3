/*
 * Click handler for SmsCodeView's resend link; it only calls resendSms, which shows progress and
 * asks for a new code.
 */
package com.welritor.erp.library.ui.auth;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final SmsCodeView owner;
    final AuthBaseActivity activity;

    ResendClickListener(final SmsCodeView owner, final AuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        owner.resendSms();
    }
}
