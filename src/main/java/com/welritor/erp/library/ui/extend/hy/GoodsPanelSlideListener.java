/*
 * Keeps the fragment's pane hint text in step with the sliding pane: opening shows the hint for
 * swiping back to details, closing shows the hint for swiping to alerts, and intermediate slide
 * offsets are ignored.
 */
package com.welritor.erp.library.ui.extend.hy;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

class GoodsPanelSlideListener implements SlidingPaneLayout.PanelSlideListener {
    final DataSelectFragmentForHYSelloutGoods fragment;

    GoodsPanelSlideListener(DataSelectFragmentForHYSelloutGoods fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelOpened(View panel) {
        this.fragment.setMarked(true);
    }

    @Override
    public void onPanelClosed(View panel) {
        this.fragment.setMarked(false);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }
}
