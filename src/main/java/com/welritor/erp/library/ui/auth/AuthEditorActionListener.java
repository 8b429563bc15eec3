/*
 * Lets the keyboard's Next action on the phone number page act like pressing the page's next
 * button.
 */
package com.welritor.erp.library.ui.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AuthEditorActionListener implements TextView.OnEditorActionListener {
    final PhoneNumberView authFragment;
    final AuthBaseActivity activity;

    AuthEditorActionListener(PhoneNumberView authFragment, AuthBaseActivity activity) {
        this.authFragment = authFragment;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only IME_ACTION_NEXT is consumed. Returning false for any other action leaves it to the
        // editor's default handling.
        if (i == EditorInfo.IME_ACTION_NEXT) {
            authFragment.onNextPressed();
            return true;
        }
        return false;
    }
}
