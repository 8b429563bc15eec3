/*
 * Implements the swipe callbacks for the fragment with empty bodies. Start, move and end events
 * therefore change nothing in the fragment.
 */
package com.welritor.erp.library.ui.components;

import android.view.View;

import com.welritor.erp.library.ui.widget.OnViewSwipeListener;

class FragmentTouchListener implements OnViewSwipeListener {
    final DataSelectBaseFragment fragment;

    FragmentTouchListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewStart(View view) {

    }

    @Override
    public void onViewMove(View view, float percent) {

    }

    @Override
    public void onViewEnd(View view) {

    }
}
