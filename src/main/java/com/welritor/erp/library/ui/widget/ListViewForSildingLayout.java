package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for the panel of a sliding layout. It tells its listener whether it is scrolled to
 * the very top (true), where a drag may move the panel, or not (false), where a drag scrolls the
 * list. The listener hears only changes.
 */
public class ListViewForSildingLayout extends ListView {
    private OnOpenListener listener;
    private boolean atTop = true;

    public ListViewForSildingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListViewForSildingListener(OnOpenListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean top = getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
        if (top != atTop) {
            atTop = top;
            if (listener != null) {
                listener.onOpenChanged(top);
            }
        }
    }
}
