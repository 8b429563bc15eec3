/*
 * Routes the keyboard's Next action from the code field to SmsCodeView.onNextPressed, the same
 * path as submitting the page.
 */
package com.welritor.erp.library.ui.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SmsEditorActionListener implements TextView.OnEditorActionListener {
    final SmsCodeView owner;
    final AuthBaseActivity activity;

    SmsEditorActionListener(final SmsCodeView owner, final AuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent key) {
        // Only Next is consumed by returning true; other actions return false and fall through to
        // the default handling.
        if (i == EditorInfo.IME_ACTION_NEXT) {
            owner.onNextPressed();
            return true;
        }
        return false;
    }
}
