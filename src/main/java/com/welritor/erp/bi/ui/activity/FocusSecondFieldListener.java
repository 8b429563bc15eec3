package com.welritor.erp.bi.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class FocusSecondFieldListener implements TextView.OnEditorActionListener {
    final ChangePasswordActivity activity;

    FocusSecondFieldListener(ChangePasswordActivity activity2) {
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
        activity.secondField.requestFocus();
        activity.secondField.setSelection(activity.secondField.length());
        return true;
    }
}
