package com.welritor.erp.library.ui.components;

import android.view.KeyEvent;
import android.view.View;

class FragmentKeyListener implements View.OnKeyListener {
    final DataSelectBaseFragment fragment;

    FragmentKeyListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // Acts on the Enter key code when the key is released, and consumes both its events. Other
        // keys are left unhandled.
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                fragment.searchInput();
            }
            handled = true;
        }
        return handled;
    }
}
