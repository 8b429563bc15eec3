package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

/**
 * A GroupListView whose first header (the tip of GroupListViewForTip, the top view of
 * GroupListViewTop) is kept hidden above the first row. Pulling the list down at its top uncovers
 * it; released fully uncovered it stays open (state 2), and item clicks are dropped until a tap
 * hides it again. Item positions reported to listeners exclude the headers.
 */
abstract class HiddenHeaderGroupListView extends GroupListView {
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_OPEN = 2;

    View headerView;
    int hiddenHeaderHeight;
    int state = STATE_HIDDEN;
    boolean extraPaddingEnabled;
    int extraPadding;
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    private float downY;
    private boolean moved;

    HiddenHeaderGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list's own top padding is hidden with the header and comes back when it opens.
        extraPadding = getPaddingTop();
        extraPaddingEnabled = extraPadding > 0;
    }

    /** The list's own item listeners, which drop clicks while the header is open. */
    final void setInnerListeners(AdapterView.OnItemClickListener click, AdapterView.OnItemLongClickListener longClick) {
        super.setOnItemClickListener(click);
        super.setOnItemLongClickListener(longClick);
    }

    /** Measures the first header once it is laid out and hides it. */
    abstract ViewTreeObserver.OnGlobalLayoutListener newLayoutListener();

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * The first header added becomes the hidden one, hidden once it has been measured.
     */
    @Override
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        super.addHeaderView(view, data, isSelectable);
        if (headerView == null) {
            headerView = view;
            getViewTreeObserver().addOnGlobalLayoutListener(newLayoutListener());
        }
    }

    void setTopPadding(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Half the finger's travel uncovers the header, at most all of it.
                float pulled = (ev.getY() - downY) / 2;
                moved |= Math.abs(pulled) > 0;
                if (hiddenHeaderHeight > 0 && state != STATE_OPEN && pulled > 0 && (state == STATE_PULLING || isAtTop())) {
                    if (state != STATE_PULLING) {
                        // The list's pending press and long-press end once the pull begins.
                        cancelTouch(ev);
                    }
                    state = STATE_PULLING;
                    setTopPadding((int) Math.min(pulled, hiddenHeaderHeight) - hiddenHeaderHeight + (extraPaddingEnabled ? extraPadding : 0));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULLING) {
                    // Released fully uncovered it stays open; otherwise it hides again.
                    boolean open = getPaddingTop() >= (extraPaddingEnabled ? extraPadding : 0);
                    state = open ? STATE_OPEN : STATE_HIDDEN;
                    setTopPadding(open ? (extraPaddingEnabled ? extraPadding : 0) : -hiddenHeaderHeight);
                    return true;
                }
                if (state == STATE_OPEN && !moved) {
                    // A tap on the open list hides the header instead of reaching a row.
                    state = STATE_HIDDEN;
                    setTopPadding(-hiddenHeaderHeight);
                    return cancelTouch(ev);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean cancelTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        boolean handled = super.onTouchEvent(cancel);
        cancel.recycle();
        return handled;
    }
}
