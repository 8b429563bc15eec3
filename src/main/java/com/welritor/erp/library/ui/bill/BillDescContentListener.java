package com.welritor.erp.library.ui.bill;

import android.view.View;

import com.welritor.erp.library.ui.widget.OnViewSwipeListener;

/**
 * Swipe listener for the description content. Swipe start, move and end events are accepted but
 * have no effect.
 */
class BillDescContentListener implements OnViewSwipeListener {

    final BillDescFragmentForContent owner;

    BillDescContentListener(BillDescFragmentForContent owner) {
        this.owner = owner;
    }

    @Override
    public void onViewStart(View view) {

    }

    @Override
    public void onViewMove(View view, float offset) {

    }

    @Override
    public void onViewEnd(View view) {

    }
}
