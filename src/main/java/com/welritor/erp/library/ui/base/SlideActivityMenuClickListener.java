/*
 * Action-bar handler for SlideBaseActivity. Id 1, the done item, forwards to the current slide's
 * onNextPressed, and id -1 acts as back.
 */
package com.welritor.erp.library.ui.base;

import com.welritor.android.ui.ActionBar.ActionBar.ActionBarMenuOnItemClick;

class SlideActivityMenuClickListener extends ActionBarMenuOnItemClick {
    final SlideBaseActivity activity;

    SlideActivityMenuClickListener(SlideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == 1) {
            activity.slideViews[activity.currentSlide].onNextPressed();
        } else if (id == -1) {
            activity.onBackPressed();
        }
    }
}
