package com.welritor.erp.library.ui.verify;

import android.animation.Animator;
import android.view.View;

import com.welritor.android.ui.Components.SlideView;

/**
 * Listener of the outgoing page's slide: once it is out of sight it is hidden and put back in
 * place, so a later show starts unshifted.
 */
class InsetsCallback implements Animator.AnimatorListener {
    final BaseLoginGuideActivity activity;
    final SlideView view;

    InsetsCallback(BaseLoginGuideActivity activity, SlideView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setTranslationX(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
