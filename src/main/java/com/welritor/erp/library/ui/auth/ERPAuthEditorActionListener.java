/*
 * Submits the ERP auth form from the keyboard. Both Next and Done call onDonePressed and are
 * consumed, while other editor actions return false for default handling.
 */
package com.welritor.erp.library.ui.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ERPAuthEditorActionListener implements TextView.OnEditorActionListener {
    final ERPAuthActivity activity;

    ERPAuthEditorActionListener(ERPAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_ACTION_DONE) {
            activity.onDonePressed();
            return true;
        }
        return false;
    }
}
