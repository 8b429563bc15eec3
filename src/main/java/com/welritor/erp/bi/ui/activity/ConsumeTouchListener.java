/*
 * Touch listener that returns true for every event, so the view it is attached to swallows all
 * touches.
 */
package com.welritor.erp.bi.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final ChangePasswordActivity activity;

    ConsumeTouchListener(ChangePasswordActivity activity2) {
        activity = activity2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
