/*
 * Runs the fragment's search when the keyboard reports the Done or Next action, and reports those
 * actions as handled. Any other action, including Search or Go, returns false so default handling
 * continues.
 */
package com.welritor.erp.library.ui.components;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FragmentEditorActionListener implements TextView.OnEditorActionListener {
    final DataSelectBaseFragment fragment;

    FragmentEditorActionListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = false;
        if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {
            fragment.searchInput();
            handled = true;
        }
        return handled;
    }
}
