/*
 * Turns gesture-detector callbacks into drag and fling state on a Panel. A press zeroes the
 * offsets in scrollX and scrollY and calls beginToggle. Each scroll adds the finger movement to
 * the offset on the axis chosen by orientation, passes it to clamp with a range set by the content
 * size, and stores the result in trackX or trackY. A fling sets FLYING, stores that axis's
 * velocity and posts animationRunnable. Because onDown zeroes the offsets, setScrollOrigin only
 * takes effect when called after the press.
 */
package com.welritor.erp.library.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PanelGestureHandler implements GestureDetector.OnGestureListener {
    final Panel panel;
    float scrollX;
    float scrollY;

    PanelGestureHandler(Panel panel) {
        this.panel = panel;
    }

    public void setScrollOrigin(int x, int y) {
        scrollX = x;
        scrollY = y;
    }

    public boolean onDown(MotionEvent e) {
        scrollX = scrollY = 0;
        panel.beginToggle();
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        panel.state = PanelState.FLYING;
        // orientation 1 tracks the vertical axis
        panel.velocity = (panel.orientation == 1 ? vY : vX);
        panel.post(panel.animationRunnable);
        return true;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        float newX = 0;
        float newY = 0;

        panel.state = PanelState.TRACKING;
        if (panel.orientation == 1) {
            // The detector reports distance as previous minus current position, so subtracting it
            // accumulates finger displacement: a 30 px downward drag gives dy = -30 and raises
            // scrollY by 30.
            scrollY -= dy;
            newY = (panel.position == 0) ?
                    panel.clamp(scrollY, -panel.contentHeight, 0) :
                    panel.clamp(scrollY, 0, panel.contentHeight);
        } else {
            scrollX -= dx;

            if (panel.position == 2) {
                newX = panel.clamp(scrollX, -panel.contentWidth, 0);
            } else {
                newX = panel.clamp(scrollX, 0, panel.contentWidth);
            }
        }

        // The other axis stays 0, and a redraw is requested only when a tracked value changed.
        if ((newX != panel.trackX) || (newY != panel.trackY)) {
            panel.trackX = newX;
            panel.trackY = newY;
            panel.invalidate();
        }

        return true;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
