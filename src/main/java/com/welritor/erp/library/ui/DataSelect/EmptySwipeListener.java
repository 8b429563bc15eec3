/*
 * Swipe listener for the fragment whose start, move and end callbacks all ignore the event.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

import com.welritor.erp.library.ui.widget.OnViewSwipeListener;

class EmptySwipeListener implements OnViewSwipeListener {
    final DataSelectBaseFragment fragment;

    EmptySwipeListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewStart(View v) {
    }

    @Override
    public void onViewMove(View view, float delta) {
    }

    @Override
    public void onViewEnd(View v) {
    }
}
