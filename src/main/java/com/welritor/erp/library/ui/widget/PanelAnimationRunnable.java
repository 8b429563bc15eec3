/*
 * Builds and starts a Panel's open or close slide from its current state. After a fling the sign
 * of the velocity picks the direction. After a drag the slide goes to whichever end is nearer the
 * tracked offset. Offsets are in content pixels along the orientation's axis, and the duration is
 * scaled by the distance left. trackX and trackY are cleared before the slide starts. A zero
 * duration finishes at once without an animation.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

class PanelAnimationRunnable implements Runnable {

    final Panel panel;

    PanelAnimationRunnable(Panel panel) {
        this.panel = panel;
    }

    public void run() {
        int dx = 0;
        int dy = 0;
        int tdx = 0;
        int tdy = 0;
        int duration = 0;
        if (panel.state == PanelState.FLYING) {
            // After a fling, the fling direction decides whether to open or close
            panel.closing = (panel.position == 0 || panel.position == 2) ^
                    (panel.velocity > 0);
        }

        // Orientation 1 slides along Y using contentHeight; any other value slides along X using
        // contentWidth.
        if (panel.orientation == 1) {
            dx = 0;
            dy = panel.contentHeight;
            if (panel.closing) {
                tdy = panel.position == 0 ? -dy : dy;
                dy = 0;
            } else {
                tdy = 0;
                dy = panel.position == 0 ? -dy : dy;
            }

            if (panel.state == PanelState.TRACKING) {
                // If the tracked offset is nearer the start, the direction flips and the start
                // becomes the target. E.g. opening at position 0 gives start -300 and end 0. A
                // track of -250 is 50 from the start and 250 from the end, so the panel closes
                // back to -300.
                if (Math.abs(panel.trackY - dy) < Math.abs(panel.trackY - tdy)) {
                    panel.closing = !panel.closing;
                    tdy = dy;
                }
                dy = (int) panel.trackY;
            } else if (panel.state == PanelState.FLYING) {
                dy = (int) panel.trackY;
            }

            if (panel.state == PanelState.FLYING && panel.linearFlying) {
                // The duration is 1000 times distance over velocity, at least 20; e.g. distance
                // 300 at velocity 150 gives 2000 ms.
                duration = Math.max((int) (1000.f * Math.abs((tdy - dy) / panel.velocity)), 20);
            } else {
                // The full duration is scaled by the share of the height left; e.g. 400 ms with
                // 150 of 300 pixels left gives 200 ms.
                duration = panel.duration * Math.abs(tdy - dy) / panel.contentHeight;
            }
        } else {
            dx = panel.contentWidth;
            dy = 0;
            if (panel.closing) {
                tdx = panel.position == 2 ? -dx : dx;
                dx = 0;
            } else {
                tdx = 0;
                dx = panel.position == 2 ? -dx : dx;
            }

            if (panel.state == PanelState.TRACKING) {
                if (Math.abs(panel.trackX - dx) < Math.abs(panel.trackX - tdx)) {
                    panel.closing = !panel.closing;
                    tdx = dx;
                }
                dx = (int) panel.trackX;
            } else if (panel.state == PanelState.FLYING) {
                dx = (int) panel.trackX;
            }

            if (panel.state == PanelState.FLYING && panel.linearFlying) {
                // The duration is 1000 times distance over velocity, at least 20, as in the
                // vertical case.
                duration = Math.max((int) (1000.f * Math.abs((tdx - dx) / panel.velocity)), 20);
            } else {
                duration = panel.duration * Math.abs(tdx - dx) / panel.contentWidth;
            }
        }

        // Cleared so the next gesture starts tracking from zero.
        panel.trackX = panel.trackY = 0;

        // Already at the target; finishes the same way the animation listener does on end.
        if (duration == 0) {
            panel.state = PanelState.READY;
            if (panel.closing) {
                panel.content.setVisibility(View.GONE);
            }
            panel.finishAnimation();
        } else {
            TranslateAnimation anim = new TranslateAnimation(dx, tdx, dy, tdy);
            anim.setDuration(duration);
            anim.setAnimationListener(panel.animationListener);
            // A linear fling keeps a constant speed to match its velocity-based duration;
            // otherwise the panel's interpolator is used when set.
            if (panel.state == PanelState.FLYING && panel.linearFlying) {
                anim.setInterpolator(new LinearInterpolator());
            } else {
                if (panel.interpolator != null)
                    anim.setInterpolator(panel.interpolator);
            }
            panel.startAnimation(anim);
        }
    }
}
