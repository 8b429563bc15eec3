/*
 * Fills the swipe listener contract for a fragment's view with start, move and end callbacks that
 * leave both the fragment and the view untouched.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

import com.welritor.erp.library.ui.widget.OnViewSwipeListener;

class FragmentSlideListener implements OnViewSwipeListener {
    final DataSelectBaseFragment fragment;

    FragmentSlideListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewStart(View view) {
    }

    @Override
    public void onViewMove(View view, float translation) {
    }

    @Override
    public void onViewEnd(View view) {
    }
}
