/*
 * Click handler for the "change phone number" link; it hands the tap to the reset view's back
 * handling, which stops the countdown and returns to page 1.
 */
package com.welritor.erp.library.ui.auth;

import android.view.View;

class ChangePhoneClickListener implements View.OnClickListener {
    private final SmsResetPasswordView view;
    private final AuthBaseActivity activity;

    ChangePhoneClickListener(SmsResetPasswordView view, AuthBaseActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        view.onBackPressed();
    }
}
