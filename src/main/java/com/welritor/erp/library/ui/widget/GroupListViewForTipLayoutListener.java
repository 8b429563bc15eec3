/*
 * Hides the tip's header after a layout by giving the list a negative top padding. The padding
 * equals the header height plus extraPadding when that is enabled.
 */
package com.welritor.erp.library.ui.widget;

import android.view.ViewTreeObserver;

class GroupListViewForTipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GroupListViewForTip tip;

    GroupListViewForTipLayoutListener(GroupListViewForTip tip) {
        this.tip = tip;
    }

    @Override
    public void onGlobalLayout() {
        int headerHeight = tip.headerView.getHeight();
        if (headerHeight > 0) {
            tip.hiddenHeaderHeight = headerHeight;
            // E.g. a header of 80 with extraPadding 20 enabled gives top padding -100.
            tip.hiddenHeaderHeight += tip.extraPaddingEnabled ? tip.extraPadding : 0;
            if (tip.hiddenHeaderHeight > 0) {
                tip.setTopPadding(tip.hiddenHeaderHeight * -1);
                tip.requestLayout();
            }
        }
        // Removed after its first call, even when the header had no height yet.
        tip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
