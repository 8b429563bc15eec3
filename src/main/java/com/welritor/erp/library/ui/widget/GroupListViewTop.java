package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * A GroupListView whose first header is a top view kept hidden above the first row. Pulling the
 * list down at its top uncovers it; released fully uncovered it stays open (state 2), and item
 * clicks are dropped until a tap hides it again. Item positions reported to listeners exclude the
 * headers.
 */
public class GroupListViewTop extends HiddenHeaderGroupListView {

    public GroupListViewTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInnerListeners(new GroupListViewTopItemClickListener(this), new GroupListViewTopItemLongClickListener(this));
    }

    @Override
    ViewTreeObserver.OnGlobalLayoutListener newLayoutListener() {
        return new GroupListViewTopLayoutListener(this);
    }
}
