/*
 * Editor action listener for ChangePasswordActivity that, on the keyboard's Next action, moves
 * focus to the activity's secondField.
 */
package com.welritor.erp.bi.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FocusSecondFieldListener implements TextView.OnEditorActionListener {
    final ChangePasswordActivity activity;

    FocusSecondFieldListener(ChangePasswordActivity activity2) {
        activity = activity2;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false and keep the default handling.
        if (actionId != EditorInfo.IME_ACTION_NEXT) {
            return false;
        }
        activity.secondField.requestFocus();
        // Places the cursor after the existing text, e.g. at index 8 for an eight-character entry,
        // instead of wherever focus would leave it.
        activity.secondField.setSelection(activity.secondField.length());
        return true;
    }
}
