/*
 * Runs the fragment's searchFromInput when Enter is pressed on the bound view.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.KeyEvent;
import android.view.View;

class FragmentEnterKeyListener implements View.OnKeyListener {
    final DataSelectBaseFragment fragment;

    FragmentEnterKeyListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Other keys return false so the view keeps its default handling.
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            // Enter is consumed on both down and up, but the search runs only on down, so one
            // press searches once.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.fragment.searchFromInput();
            }
            handled = true;
        }
        return handled;
    }
}
