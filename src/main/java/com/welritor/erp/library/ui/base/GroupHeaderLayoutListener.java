/*
 * A global layout listener that reads the header view's height once it is laid out. It stores that
 * height and passes its negation to setHeaderPadding before requesting relayout.
 */
package com.welritor.erp.library.ui.base;

import android.view.ViewTreeObserver;

class GroupHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GroupHeaderListView headerList;

    GroupHeaderLayoutListener(GroupHeaderListView headerList) {
        this.headerList = headerList;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        int initialHeaderHeight = headerList.headerView.getHeight();
        if (initialHeaderHeight > 0) {
            headerList.headerHeight = initialHeaderHeight;
            if (headerList.headerHeight > 0) {
                headerList.setHeaderPadding(-headerList.headerHeight);
                headerList.requestLayout();
            }
        }

        // Removed after the first pass, whether or not a height was found, so the height is
        // captured at most once.
        headerList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
