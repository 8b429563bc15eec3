/*
 * Moves an ActionContentVView's content vertically between expanded (scrollY 0) and collapsed
 * (scrollY equal to minus the scroll range). The first scroll of each gesture locks it to one
 * axis. Only vertical drags move the content, clamped to that range, and finishDrag snaps to the
 * nearer end. expand and collapse start a Scroller run, and run applies each step and reposts
 * itself on the content view until the Scroller finishes. The Scroller and lastY are the state
 * shared between animateScroll and run.
 */
package com.welritor.erp.library.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

class ActionContentVViewTouchHandler implements GestureDetector.OnGestureListener,
        Runnable {

    private final Scroller scroller;
    final ActionContentVView view;
    /**
     * Null until the first scroll of the gesture picks an axis, then true for vertical and false
     * for horizontal; onDown and finishDrag reset it to null.
     */
    private Boolean directionLocked;
    /**
     * Scroller Y already applied by run, so each frame scrolls only by the change since the
     * previous one.
     */
    private int lastY;
    /**
     * The state last asked for, set as soon as expand or collapse is called rather than when the
     * scroll ends.
     */
    private boolean expanded;

    public ActionContentVViewTouchHandler(ActionContentVView view, Scroller scroller) {
        this.view = view;
        directionLocked = null;
        lastY = 0;
        expanded = true;
        this.scroller = scroller;
    }

    /**
     * The content is scrolled by the negation of deltaY, at once here or frame by frame in run;
     * e.g. deltaY 200 lowers scrollY by 200 in total.
     */
    private void animateScroll(int start, int deltaY, int duration) {
        stopScroll();

        // Nothing to scroll
        if (deltaY == 0) {
            return;
        }

        // Without a duration, scroll at once
        if (duration <= 0) {
            view.contentView.scrollBy(0, -deltaY);
            return;
        }

        scroller.startScroll(0, start, 0, deltaY, duration);
        // lastY must equal the Scroller's start so that run's first difference is measured from
        // it.
        this.lastY = start;
        view.contentView.post(this);

    }

    /**
     * Keeps scrollY within minus the range and zero; e.g. scrollY -350, step -100 and range 400
     * shrink the step to -50.
     */
    private void scrollByClamped(int deltaY) {
        int currentScrollY = view.contentView.getScrollY();

        if (deltaY < 0) {
            // Check to see if you scrolled to the bottom
            int scrollRange = computeScrollRange();

            if (currentScrollY + deltaY < -scrollRange) {
                deltaY = -scrollRange - currentScrollY;
            }
        } else {
            if (currentScrollY == 0) {
                // Already at the top.
                return;
            } else if (currentScrollY + deltaY > 0) {
                // Check if you scrolled past the top.
                deltaY = -currentScrollY;
            }
        }

        // Do the actual scrolling
        view.contentView.scrollBy(0, deltaY);
    }

    /**
     * Integer midpoint: with range 400, scrollY -150 is above -200 and expands, while -200 or -250
     * collapses.
     */
    private void snapToNearest() {
        if (view.contentView.getScrollY() > (-computeScrollRange() / 2)) {
            expand(view.animationDuration);
        } else {
            collapse(view.animationDuration);
        }
    }

    /**
     * Collapsed distance in pixels; e.g. in the default case height 1000, offset 300 and handle 50
     * give 650.
     */
    private int computeScrollRange() {
        int scrollRange = 0;
        switch (view.layoutMode) {
            case 1:
            case 3:
            case 4:
                scrollRange = view.contentOffset - view.handleSize;
                break;

            default:
                scrollRange = view.getHeight() - view.contentOffset - view.handleSize;
                break;
        }
        return scrollRange;
    }

    /**
     * With a zero duration there is no animation and no listener call.
     */
    public void toggle() {
        if (expanded) {
            expand(0);
        } else {
            collapse(0);
        }
    }

    /**
     * Only animated calls that change the state reach the listener; expanded is updated before the
     * measure check, so an unmeasured view keeps the new state without scrolling.
     */
    public void collapse(int duration) {
        if (duration != 0 && expanded && view.stateListener != null) {
            view.stateListener.onScrollStateChanged(false);
        }
        expanded = false;
        if (view.contentView.getMeasuredWidth() == 0 || view.contentView.getMeasuredHeight() == 0) {
            return;
        }
        int start = view.contentView.getScrollY();

        int deltaY = computeScrollRange();

        // A Scroller delta of start plus range scrolls by its negation, ending at minus the range:
        // start -100 with range 400 moves by -300 to -400.
        animateScroll(start, deltaY + start, duration);
    }

    /**
     * Only a vertically locked drag is ended here, by unlocking and snapping.
     */
    public boolean finishDrag(MotionEvent event) {
        if (!isScrolling()) {
            return false;
        }
        directionLocked = null;
        snapToNearest();
        return true;
    }

    public void expand(int duration) {
        if (duration != 0 && !expanded && view.stateListener != null) {
            view.stateListener.onScrollStateChanged(true);
        }
        expanded = true;
        if (view.contentView.getMeasuredWidth() == 0 || view.contentView.getMeasuredHeight() == 0) {
            return;
        }

        int start = view.contentView.getScrollY();

        int deltaY = 0;
        // A Scroller delta equal to start scrolls by -start, which lands at scrollY 0.
        animateScroll(start, start + deltaY, duration);
    }

    public boolean isScrolling() {
        return directionLocked != null && directionLocked;
    }

    /**
     * While a run is active, tests the Scroller's final Y instead of the content's scrollY.
     */
    public boolean isAtStart() {
        int y = 0;
        if (!scroller.isFinished()) {
            y = scroller.getFinalY();
        } else {
            y = view.contentView.getScrollY();
        }
        return y == 0;
    }

    public void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch clears the axis lock and halts any run before the finger takes over.
        directionLocked = null;
        stopScroll();
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * The first event fixes the axis, and a tie counts as vertical, e.g. dx 3 and dy 5 lock
     * vertical; the int cast drops fractions.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (directionLocked == null) {
            if (Math.abs(distanceY) < Math.abs(distanceX)) {
                directionLocked = false;
            } else {
                directionLocked = true;
                // invoke a clamped scroll
                scrollByClamped((int) distanceY);
            }
        } else if (directionLocked) {
            // invoke a clamped scroll
            scrollByClamped((int) distanceY);
        }

        return directionLocked;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * One frame: lastY 0 and y 30 scroll by -30, and the runnable reposts while
     * computeScrollOffset reports more.
     */
    @Override
    public void run() {
        if (!scroller.isFinished()) {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = lastY - y;
            if (delta != 0) {
                view.contentView.scrollBy(0, delta);
                lastY = y;
            }
            // Finally, we check if we are still in progress or not
            if (more) {
                view.contentView.post(this);
            }
        }
    }
}
