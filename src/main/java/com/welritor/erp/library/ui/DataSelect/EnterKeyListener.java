/*
 * Turns the Enter key into a search submit for the fragment.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final DataSelectBaseFragment fragment;

    EnterKeyListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both the down and the up event of Enter are consumed, but only the up event submits, so
        // one press searches once; other keys pass through.
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                fragment.submitSearch();
            }
            return true;
        }
        return false;
    }
}
