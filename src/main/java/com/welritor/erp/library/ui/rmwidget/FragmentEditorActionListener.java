package com.welritor.erp.library.ui.rmwidget;

import android.view.KeyEvent;
import android.widget.TextView;

class FragmentEditorActionListener implements TextView.OnEditorActionListener {
    final DataSelectBaseFragment fragment;

    FragmentEditorActionListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // 6 is IME_ACTION_DONE and 5 is IME_ACTION_NEXT; both run the search and consume the
        // action, and others pass through.
        if ((actionId == 6) || (actionId == 5)) {
            this.fragment.searchFromInput();
            handled = true;
        }
        return handled;
    }
}
