/*
 * Makes the incoming SlideView of an AuthBaseActivity visible as soon as its slide animation
 * starts, so the page is drawn for the whole slide. End, cancel and repeat do nothing, so a
 * cancelled slide still leaves the page visible.
 */
package com.welritor.erp.library.ui.auth;

import android.animation.Animator;
import android.view.View;

import com.welritor.android.ui.Components.SlideView;

/**
 * Listener of the incoming page's slide: the page is shown when its slide starts.
 */
class InAnimListener implements Animator.AnimatorListener {
    private final AuthBaseActivity activity;
    private final SlideView view;

    InAnimListener(AuthBaseActivity activity, SlideView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
