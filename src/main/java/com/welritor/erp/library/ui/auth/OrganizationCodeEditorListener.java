/*
 * Sends the keyboard's next action from the organization-code field to
 * OrganizationCodeView.onNextPressed.
 */
package com.welritor.erp.library.ui.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class OrganizationCodeEditorListener implements TextView.OnEditorActionListener {

    final AuthBaseActivity activity;
    final OrganizationCodeView owner;

    OrganizationCodeEditorListener(OrganizationCodeView owner, AuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning true marks the action as consumed. Any other action returns false and keeps
        // the default handling.
        if (i == EditorInfo.IME_ACTION_NEXT) {
            owner.onNextPressed();
            return true;
        }
        return false;
    }

}
