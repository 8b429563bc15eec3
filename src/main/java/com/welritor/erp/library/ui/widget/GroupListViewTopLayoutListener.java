/*
 * Hides top's header after a layout by giving the list a negative top padding. The padding equals
 * the header height plus extraPadding when that is enabled.
 */
package com.welritor.erp.library.ui.widget;

import android.view.ViewTreeObserver;

class GroupListViewTopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GroupListViewTop top;

    GroupListViewTopLayoutListener(GroupListViewTop top) {
        this.top = top;
    }

    @Override
    public void onGlobalLayout() {
        int headerHeight = top.headerView.getHeight();
        if (headerHeight > 0) {
            top.hiddenHeaderHeight = headerHeight;
            // E.g. a header of 80 with extraPadding 20 enabled gives top padding -100.
            top.hiddenHeaderHeight += top.extraPaddingEnabled ? top.extraPadding : 0;
            if (top.hiddenHeaderHeight > 0) {
                top.setTopPadding(top.hiddenHeaderHeight * -1);
                top.requestLayout();
            }
        }
        // Removed after its first call, even when the header had no height yet.
        top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
