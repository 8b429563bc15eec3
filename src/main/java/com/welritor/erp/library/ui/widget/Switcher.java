package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Shows the items of an adapter one at a time in a window between a previous and a next button.
 * A drag or fling moves through the items and the nearest one snaps into place when it stops.
 * While moving, two popups over the buttons name the neighbouring items. Orientation 0 moves
 * sideways, any other value up and down. scrollOffset is the distance from the first item, and
 * each item takes itemSize pixels of it.
 */
public class Switcher extends LinearLayout {
    Adapter adapter;
    int orientation;
    final Scroller scroller;
    int scrollOffset;
    int itemSize;
    final SwitcherHandler handler = new SwitcherHandler(this);
    final PopupWindow prevPopup;
    final PopupWindow nextPopup;
    int currentItem;

    private int currentPosition;
    private final Button prevButton;
    private final Button nextButton;
    private final FrameLayout window;
    private final TextView prevLabel;
    private final TextView nextLabel;
    private final GestureDetector gestureDetector;

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        orientation = getOrientation() == HORIZONTAL ? 0 : 1;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new SwitcherGestureListener(this));

        prevButton = new Button(context);
        prevButton.setText(orientation == 0 ? "\u2039" : "\u02c4");
        prevButton.setOnClickListener(new SwitcherPrevClickListener(this));
        addView(prevButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        window = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                itemSize = orientation == 0 ? width : height;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                // The items lie side by side; scrolling the window brings one into view.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    int left = orientation == 0 ? i * itemSize : 0;
                    int top = orientation == 0 ? 0 : i * itemSize;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                }
                scrollOffset = currentItem * itemSize;
                scrollTo(orientation == 0 ? scrollOffset : 0, orientation == 0 ? 0 : scrollOffset);
            }
        };
        window.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = gestureDetector.onTouchEvent(event);
                // A drag without a fling snaps to the nearest item once the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
                    justify();
                }
                return handled;
            }
        });
        addView(window, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        nextButton = new Button(context);
        nextButton.setText(orientation == 0 ? "\u203a" : "\u02c5");
        nextButton.setOnClickListener(new SwitcherNextClickListener(this));
        addView(nextButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        prevLabel = new TextView(context);
        prevPopup = new PopupWindow(prevLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nextLabel = new TextView(context);
        nextPopup = new PopupWindow(nextLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the adapter's items, starting with the first one.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        window.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            window.addView(adapter.getView(i, null, window));
        }
        scroller.forceFinished(true);
        currentItem = 0;
        currentPosition = 0;
        scrollOffset = 0;
        window.scrollTo(0, 0);
        notifySelectionChanged();
    }

    int positionForOffset(int offset) {
        return itemSize == 0 ? 0 : (offset + itemSize / 2) / itemSize;
    }

    /**
     * Names the neighbours of the item now nearest the window in the two popups.
     */
    void setCurrentPosition(int position) {
        if (position == currentPosition && prevPopup.isShowing()) {
            return;
        }
        currentPosition = position;
        showLabel(prevPopup, prevLabel, prevButton, position - 1);
        showLabel(nextPopup, nextLabel, nextButton, position + 1);
    }

    private void showLabel(PopupWindow popup, TextView label, View anchor, int position) {
        if (position < 0 || position >= adapter.getCount()) {
            popup.dismiss();
            return;
        }
        label.setText(String.valueOf(adapter.getItem(position)));
        if (!popup.isShowing() && anchor.getWindowToken() != null) {
            popup.showAsDropDown(anchor, 0, -2 * anchor.getHeight());
        }
    }

    void scrollContentBy(int delta) {
        window.scrollBy(orientation == 0 ? -delta : 0, orientation == 0 ? 0 : -delta);
    }

    /**
     * Slides the nearest item fully into the window.
     */
    void justify() {
        scrollToItem(positionForOffset(scrollOffset));
    }

    private void scrollToItem(int item) {
        scroller.startScroll(scrollOffset, 0, item * itemSize - scrollOffset, 0);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * Enables the buttons that have an item to go to, and lets the popups go a second later.
     */
    void notifySelectionChanged() {
        int count = adapter == null ? 0 : adapter.getCount();
        prevButton.setEnabled(currentItem > 0);
        nextButton.setEnabled(currentItem < count - 1);
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    void onTouchDown() {
        scroller.forceFinished(true);
        handler.removeMessages(2);
    }

    void showNext() {
        if (adapter != null && currentItem < adapter.getCount() - 1) {
            scrollToItem(currentItem + 1);
        }
    }

    void showPrevious() {
        if (adapter != null && currentItem > 0) {
            scrollToItem(currentItem - 1);
        }
    }
}
