/*
 * Finishes a SildingLayout hide animation. On end it clears the animation, makes the hidden view
 * invisible, toggles the opened flag, relayouts and notifies onHidden.
 */
package com.welritor.erp.library.ui.base;

import android.view.View;
import android.view.animation.Animation;

class SildingHideAnimationListener implements Animation.AnimationListener {
    final SildingLayout slidingLayout;
    View animatedView;
    View hiddenView;

    SildingHideAnimationListener(SildingLayout slidingLayout, View hiddenView, View animatedView) {
        this.slidingLayout = slidingLayout;
        this.hiddenView = hiddenView;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        animatedView.clearAnimation();
        hiddenView.setVisibility(View.INVISIBLE);
        // Toggles rather than assigns, so each completed animation flips the state exactly once.
        // The start and repeat callbacks do nothing.
        slidingLayout.opened = !slidingLayout.opened;
        slidingLayout.requestLayout();
        if (slidingLayout.stateListener != null) {

            slidingLayout.stateListener.onHidden();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
