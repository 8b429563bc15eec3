/*
 * The counterpart for showing. The view becomes visible as soon as the animation starts, so it is
 * drawn while moving in. On end the animation is cleared, opened is toggled, layout is requested
 * and onShown fires.
 */
package com.welritor.erp.library.ui.base;

import android.view.View;
import android.view.animation.Animation;

class SildingShowAnimationListener implements Animation.AnimationListener {
    final SildingLayout slidingLayout;
    View animatedView;
    View shownView;

    SildingShowAnimationListener(SildingLayout slidingLayout, View shownView, View animatedView) {
        this.slidingLayout = slidingLayout;
        this.shownView = shownView;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        animatedView.clearAnimation();
        // Like the hide listener, this toggles opened instead of setting it to true.
        slidingLayout.opened = !slidingLayout.opened;
        slidingLayout.requestLayout();

        if (slidingLayout.stateListener != null) {

            slidingLayout.stateListener.onShown();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        shownView.setVisibility(View.VISIBLE);
    }

}
