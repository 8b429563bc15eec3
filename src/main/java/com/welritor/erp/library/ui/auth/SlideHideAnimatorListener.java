/*
 * Animator callback used when a slide page is hidden: once the slide-out ends, the page is made
 * invisible and put back at x = 0.
 */
package com.welritor.erp.library.ui.auth;

import android.animation.Animator;
import android.view.View;

import com.welritor.android.ui.Components.SlideView;

class SlideHideAnimatorListener implements Animator.AnimatorListener {
    private final AuthBaseActivity activity;
    private final SlideView view;

    SlideHideAnimatorListener(AuthBaseActivity activity, SlideView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        // Resetting the translation lets the page appear at its normal position the next time it
        // is shown.
        view.setX(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
