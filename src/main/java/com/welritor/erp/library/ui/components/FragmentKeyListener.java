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
        // Acts on the Enter key code regardless of the key action, and consumes the event. Other
        // keys are left unhandled.
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            fragment.searchInput();
            handled = true;
        }
        return handled;
    }
}
