package com.welritor.erp.library.ui.verify;

import android.animation.Animator;
import android.view.View;

import com.welritor.android.ui.Components.SlideView;

/**
 * Listener of the incoming page's slide: the page becomes visible as it starts to move in.
 */
class SlideShowListener implements Animator.AnimatorListener {
    final BaseLoginGuideActivity activity;
    final SlideView view;

    SlideShowListener(BaseLoginGuideActivity activity, SlideView view) {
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
