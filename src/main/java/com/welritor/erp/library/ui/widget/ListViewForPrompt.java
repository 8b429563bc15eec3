package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose first header is a prompt kept hidden above the first row. Pulling the list down
 * at its top uncovers it; released fully uncovered it stays open (state 2), and item clicks are
 * dropped until a tap hides it again. Item positions reported to listeners exclude the headers.
 */
public class ListViewForPrompt extends ListView {
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_OPEN = 2;

    View headerView;
    int hiddenHeaderHeight;
    int state = STATE_HIDDEN;
    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;
    private float downY;
    private boolean moved;

    public ListViewForPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemClickListener(new ListViewForPromptItemClickListener(this));
        super.setOnItemLongClickListener(new ListViewForPromptItemLongClickListener(this));
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * The first header added becomes the prompt, hidden once it has been measured.
     */
    @Override
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        super.addHeaderView(view, data, isSelectable);
        if (headerView == null) {
            headerView = view;
            getViewTreeObserver().addOnGlobalLayoutListener(new ListViewForPromptLayoutListener(this));
        }
    }

    void setTopPadding(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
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
                // Half the finger's travel uncovers the prompt, at most all of it.
                float pulled = (ev.getY() - downY) / 2;
                moved |= Math.abs(pulled) > 0;
                if (hiddenHeaderHeight > 0 && state != STATE_OPEN && pulled > 0 && (state == STATE_PULLING || isAtTop())) {
                    if (state != STATE_PULLING) {
                        cancelListTouch(ev);
                    }
                    state = STATE_PULLING;
                    setTopPadding((int) Math.min(pulled, hiddenHeaderHeight) - hiddenHeaderHeight);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULLING) {
                    // Released fully uncovered it stays open; otherwise it hides again.
                    boolean open = getPaddingTop() >= 0;
                    state = open ? STATE_OPEN : STATE_HIDDEN;
                    setTopPadding(open ? 0 : -hiddenHeaderHeight);
                    return true;
                }
                if (state == STATE_OPEN && !moved) {
                    // A tap on the open list hides the prompt instead of reaching a row.
                    state = STATE_HIDDEN;
                    setTopPadding(-hiddenHeaderHeight);
                    cancelListTouch(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
