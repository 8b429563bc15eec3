package com.welritor.erp.bi.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class FocusFirstFieldListener implements TextView.OnEditorActionListener {
    final ChangePasswordActivity activity;

    FocusFirstFieldListener(ChangePasswordActivity activity2) {
        activity = activity2;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 5 is EditorInfo.IME_ACTION_NEXT; other actions return false and keep the default
        // handling.
        if (actionId != 5) {
            return false;
        }
        // The cursor is placed after any existing text.
        activity.firstField.requestFocus();
        activity.firstField.setSelection(activity.firstField.length());
        return true;
    }
}
