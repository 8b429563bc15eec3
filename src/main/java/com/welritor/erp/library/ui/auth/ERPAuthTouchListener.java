/*
 * Consumes every touch by always returning true, so the view's own touch handling never receives
 * the event.
 */
package com.welritor.erp.library.ui.auth;

import android.view.MotionEvent;
import android.view.View;

class ERPAuthTouchListener implements View.OnTouchListener {
    final ERPAuthActivity activity;

    ERPAuthTouchListener(ERPAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
