/*
 * Routes the keyboard's Next action from the password field to PasswordView.onNextPressed, the
 * same path as submitting the page.
 */
package com.welritor.erp.library.ui.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final PasswordView owner;
    final AuthBaseActivity activity;

    PasswordEditorActionListener(final PasswordView owner, final AuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent key) {
        // Only Next is consumed by returning true; any other action returns false so the system
        // handles it.
        if (i == EditorInfo.IME_ACTION_NEXT) {
            owner.onNextPressed();
            return true;
        }
        return false;
    }
}
