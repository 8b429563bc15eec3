package com.welritor.erp.library.ui.rmwidget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FragmentEditorActionListener implements TextView.OnEditorActionListener {
    final DataSelectBaseFragment fragment;

    FragmentEditorActionListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Done and Next both run the search and consume the action, and others pass through.
        if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
            this.fragment.searchFromInput();
            handled = true;
        }
        return handled;
    }
}
