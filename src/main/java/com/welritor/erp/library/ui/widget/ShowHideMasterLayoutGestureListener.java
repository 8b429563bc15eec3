/*
 * Shows the master pane of a ShowHideMasterLayout on a rightward fling. This happens only when
 * swipe-to-show is on and the master is hidden. Every other fling goes to the default handling.
 */
package com.welritor.erp.library.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

class ShowHideMasterLayoutGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ShowHideMasterLayout layout;

    ShowHideMasterLayoutGestureListener(ShowHideMasterLayout layout) {
        super();
        this.layout = layout;
    }

    public boolean onDown(MotionEvent e) {
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = true;
        ViewConfiguration vc = ViewConfiguration.get(layout.getContext());
        float absDistanceX = Math.abs(velocityX);
        float absDistanceY = Math.abs(velocityY);
        // The fling must be at least as horizontal as it is vertical, and its X speed must be
        // strictly between the platform minimum and maximum fling velocities. E.g. vx 800 and vy
        // 300 pass when the minimum is below 800.
        if (layout.swipeToShowEnabled && !layout.masterShown && velocityX > 0 && absDistanceX >= absDistanceY
                && absDistanceX > vc.getScaledMinimumFlingVelocity()
                && absDistanceX < vc.getScaledMaximumFlingVelocity()) {
            layout.setMasterShown(true, 0);
        } else
            result = super.onFling(e1, e2, velocityX, velocityY);
        return result;
    }
}
