/*
 * Keeps a Panel's state in step with its animation. The state is ANIMATING while the animation
 * runs and READY once it ends. At the end a closing panel's content is hidden and finishAnimation
 * is called.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {

    final Panel panel;

    PanelAnimationListener(Panel panel) {
        this.panel = panel;
    }

    public void onAnimationStart(Animation animation) {
        panel.state = PanelState.ANIMATING;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        panel.state = PanelState.READY;
        if (panel.closing) {
            // The content is set to GONE only after the slide ends, so it stays visible while it
            // moves.
            panel.content.setVisibility(View.GONE);
        }
        panel.finishAnimation();
    }
}
