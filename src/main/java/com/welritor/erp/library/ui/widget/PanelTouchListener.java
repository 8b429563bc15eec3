package com.welritor.erp.library.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches on the handle of the panel to the panel's gesture detector.
 */
class PanelTouchListener implements View.OnTouchListener {

    int offsetX, offsetY;
    boolean dragging;
    final Panel panel;

    PanelTouchListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (panel.state == PanelState.ANIMATING) {
            // While we're animating, we ignore any touches on the handle.
            return false;
        }
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // If configured, bring the panel to the front when the user touches the handle
            if (panel.bringToFrontOnTouch)
                panel.bringToFront();

            // Here the offsets hold only a sign, +1 or -1, or 0 when content is visible.
            offsetX = 0;
            offsetY = 0;
            if (panel.content.getVisibility() == View.GONE) {
                // The content is hidden: start the drag one step off the handle
                if (panel.orientation == 1) {
                    offsetY = (panel.position != 0) ? 1 : -1;
                } else {
                    offsetX = (panel.position != 2) ? 1 : -1;
                }
            }
            dragging = true;
        } else if (dragging) {
            // On the first event after a down, the sign becomes a whole content size; for example,
            // -1 with contentWidth 300 gives -300.
            offsetX *= panel.contentWidth;
            offsetY *= panel.contentHeight;
            panel.gestureListener.setScrollOrigin(offsetX, offsetY);
            dragging = false;

            // Invert the offsets to apply them to the following events
            offsetX = -offsetX;
            offsetY = -offsetY;
        }
        // The down itself is shifted only by the sign.
        event.offsetLocation(offsetX, offsetY);
        boolean handled = panel.gestureDetector.onTouchEvent(event);
        // An up the detector leaves unhandled still starts the animation, so a released drag
        // settles open or closed.
        if (!handled && action == MotionEvent.ACTION_UP)
            panel.post(panel.animationRunnable);
        // Always false, so the handle's own click handling still receives taps.
        return false;
    }
}
