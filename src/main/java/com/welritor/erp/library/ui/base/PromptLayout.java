/*
 * Keeps the draggable child's vertical drag position so that layout passes preserve it. onMeasure
 * picks the draggable child and takes its measured height as the slide range. setPromptOffset
 * turns a new top into a fraction of that range and reports it to the panel callbacks. onLayout
 * then places the child by that fraction. Touch events go through the ViewDragHelper, and
 * computeScroll keeps its settle animation running frame by frame.
 */
package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out from the top, like a FrameLayout, and lets the child whose layout params
 * are draggable be dragged down by up to its own height and back. Released, it settles at the top
 * or at the bottom of that range; the panel callbacks hear of the slide and of where it settled.
 */
public class PromptLayout extends ViewGroup {

    /**
     * Layout params with a flag that makes the child the draggable one.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * If several visible children set this, the last one onMeasure visits becomes the
         * draggable child.
         */
        public boolean draggable;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * The helper gets a touch sensitivity of 0.5 and a drag callback that holds this layout.
     */
    final ViewDragHelper dragHelper;
    View slideableView;
    int slideRange;
    /**
     * A fraction of slideRange below the child's resting top: 0 is at the top, 1 is one full child
     * height down.
     */
    float slideOffset;
    boolean dragLocked;
    boolean settledAtTop = true;
    private SlidingPanelCallbacks panelCallbacks;

    public PromptLayout(Context context) {
        this(context, null);
    }

    public PromptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 0.5f, new PromptLayoutDragCallback(this));
    }

    public void setPanelCallbacks(SlidingPanelCallbacks callbacks) {
        panelCallbacks = callbacks;
    }

    /**
     * While locked the draggable child cannot be picked up.
     */
    public void setDragLocked(boolean locked) {
        dragLocked = locked;
    }

    /**
     * Stops a scrolling parent from taking over the gesture once the child is picked up.
     */
    void onDragCaptured() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void onSettledAtTop() {
        // The next layout pass then puts the draggable child back at its resting top.
        slideOffset = 0;
    }

    void dispatchSettledAtTop(View panel) {
        if (panelCallbacks != null) {
            panelCallbacks.onPanelOpened(panel);
        }
    }

    void dispatchSettledAway(View panel) {
        if (panelCallbacks != null) {
            panelCallbacks.onPanelClosed(panel);
        }
    }

    /**
     * Example: padding top 0, top margin 10, range 200 and top 110 give (110 - 10) / 200 = 0.5.
     */
    void setPromptOffset(int top) {
        int topBound = getPaddingTop() + (slideableView == null ? 0
                : ((LayoutParams) slideableView.getLayoutParams()).topMargin);
        // With no draggable child, or one of zero height, the range is 0 and the offset stays 0
        // instead of dividing by zero.
        slideOffset = slideRange == 0 ? 0 : (float) (top - topBound) / slideRange;
        if (panelCallbacks != null && slideableView != null) {
            panelCallbacks.onPanelSlide(slideableView, slideOffset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The layout takes the spec sizes whatever their mode, so children never change its own
        // size.
        setMeasuredDimension(width, height);
        // Cleared on every pass so that a removed or GONE draggable child is not kept.
        slideableView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (((LayoutParams) child.getLayoutParams()).draggable) {
                slideableView = child;
                slideRange = child.getMeasuredHeight();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            if (child == slideableView) {
                // Example: an offset of 0.5 with a range of 200 moves the child 100 px down.
                top += (int) (slideOffset * slideRange);
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Returns true only when the touch is over the draggable child, so only then does the
        // layout keep getting the gesture's events.
        return slideableView != null && dragHelper.isViewUnder(slideableView, (int) ev.getX(), (int) ev.getY());
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle by one step and asks for another frame until settling
        // ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's own params are accepted, which keeps the casts in onMeasure and
        // onLayout from failing.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
}
