package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * A GroupListView whose first header is a tip kept hidden above the first row. Pulling the list
 * down at its top uncovers it; released fully uncovered it stays open (state 2), and item clicks
 * are dropped until a tap hides it again. Item positions reported to listeners exclude the headers.
 */
public class GroupListViewForTip extends HiddenHeaderGroupListView {

    public GroupListViewForTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInnerListeners(new GroupListViewForTipItemClickListener(this), new GroupListViewForTipItemLongClickListener(this));
    }

    @Override
    ViewTreeObserver.OnGlobalLayoutListener newLayoutListener() {
        return new GroupListViewForTipLayoutListener(this);
    }
}
