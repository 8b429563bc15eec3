/*
 * Slides an ActionsContentView's content container horizontally, both under the finger and by
 * animated open and close. GestureDetector callbacks lock each gesture to one axis and move the
 * container within [-range, 0], where 0 is closed and -range is fully open. endDrag snaps to the
 * nearer end. open and close record the target state, notify the view's state listener, and drive
 * a Scroller whose per-frame steps run applies by reposting itself on the container.
 */
package com.welritor.erp.library.ui.base;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

class ActionsContentScrollHelper implements GestureDetector.OnGestureListener, Runnable {
    final ActionsContentView contentView;
    private final Scroller scroller;
    /**
     * Axis lock for the current gesture: null until the first scroll decides, then true for
     * horizontal and false for vertical. It is reset on down and on drag end.
     */
    private Boolean horizontalDrag;
    private int lastScrollX;
    /**
     * Target state rather than actual position. It starts closed and is updated by open and close
     * even before the view is measured.
     */
    private boolean closed;

    public ActionsContentScrollHelper(ActionsContentView contentView, Scroller scroller) {
        this.contentView = contentView;
        horizontalDrag = null;
        lastScrollX = 0;
        closed = true;
        this.scroller = scroller;
    }

    /**
     * The scroller runs from scrollStart to scrollStart + scrollDelta in its own coordinates,
     * while the container moves by the negated steps. The container therefore ends at scrollX
     * minus scrollDelta. A non-positive duration jumps there at once.
     */
    private void startSmoothScroll(int scrollStart, int scrollDelta, int duration) {
        stopScroller();
        if (scrollDelta == 0) {
            return;
        }

        if (duration <= 0) {
            contentView.contentContainer.scrollBy(-scrollDelta, 0);
        } else {
            scroller.startScroll(scrollStart, 0, scrollDelta, 0, duration);
            lastScrollX = scrollStart;
            contentView.contentContainer.post(this);
        }
    }

    /**
     * Moves by a drag delta but keeps scrollX within [-range, 0]. With range 300, at -250 a delta
     * of -80 becomes -50, ending at -300. At -40 a delta of +60 becomes +40, ending at 0.
     */
    private void clampScroll(int delta) {
        int oldScrollX = contentView.contentContainer.getScrollX();
        if (delta < 0) {
            int scrollRange = getScrollRange();
            if (oldScrollX + delta < -scrollRange) {
                delta = -scrollRange - oldScrollX;
            }
        } else if (oldScrollX == 0) {
            return;
        } else if (oldScrollX + delta > 0) {
            delta = -oldScrollX;
        }
        contentView.contentContainer.scrollBy(delta, 0);
    }

    private void settle() {
        int duration = this.contentView.settleDuration;
        int width = getScrollRange();
        // Snaps to the nearer end. With range 300, scrollX -140 is above -150 and closes, while
        // -160 opens.
        if (contentView.contentContainer.getScrollX() > -(width / 2)) {
            close(duration);
        } else {
            open(duration);
        }
    }

    private int getScrollRange() {
        int mode = this.contentView.spacingType;
        int offset = 0;
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
                offset = this.contentView.spacing - this.contentView.edgeWidth;
                break;
            default:
                offset = this.contentView.getWidth() - this.contentView.spacing - this.contentView.edgeWidth;
                break;
        }
        return offset;
    }

    public void settleCurrent() {
        if (closed) {
            close(0);
        } else {
            open(0);
        }
    }

    public void open(int duration) {
        // The listener hears only animated changes from closed to open. Instant moves and repeated
        // opens stay silent.
        if (duration != 0 && closed) {
            if (this.contentView.stateListener != null) {
                this.contentView.stateListener.onStateChanged(false);
            }
        }
        closed = false;
        if (this.contentView.contentContainer.getMeasuredWidth() == 0 || this.contentView.contentContainer.getMeasuredHeight() == 0) {
            return;
        }
        int scrollX = contentView.contentContainer.getScrollX();
        // A delta of range + scrollX makes the container end at -range. From -100 with range 300
        // the delta is 200, and -100 - 200 = -300.
        startSmoothScroll(scrollX, getScrollRange() + scrollX, duration);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        horizontalDrag = null;
        stopScroller();
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (horizontalDrag == null) {
            // Ties count as horizontal. Once a gesture is locked vertical, its later scroll events
            // are ignored and reported as unconsumed.
            if (Math.abs(distanceX) < Math.abs(distanceY)) {
                horizontalDrag = false;
            } else {
                horizontalDrag = true;
                clampScroll((int) (distanceX));
            }
        } else if (horizontalDrag) {
            clampScroll((int) (distanceX));
        }
        return horizontalDrag;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean endDrag(MotionEvent e) {
        if (isDragging()) {
            horizontalDrag = null;
            settle();
            return true;
        }
        return false;
    }

    public void close(int duration) {
        if (duration != 0 && !closed) {
            if (this.contentView.stateListener != null) {
                this.contentView.stateListener.onStateChanged(true);
            }
        }
        closed = true;
        if (this.contentView.contentContainer.getMeasuredWidth() == 0 || this.contentView.contentContainer.getMeasuredHeight() == 0) {
            return;
        }
        int scrollX = contentView.contentContainer.getScrollX();
        // A delta equal to scrollX returns the container to 0. For example, from -120 it scrolls
        // by +120.
        startSmoothScroll(scrollX, scrollX, duration);
    }

    public boolean isDragging() {
        return horizontalDrag != null && horizontalDrag;
    }

    public boolean isAtOrigin() {
        int scrollX = !scroller.isFinished() ? scroller.getFinalX() : contentView.contentContainer.getScrollX();
        return scrollX == 0;
    }

    public void stopScroller() {
        if (!scroller.isFinished()) scroller.forceFinished(true);
    }

    @Override
    public void run() {
        if (!scroller.isFinished()) {
            boolean keepGoing = scroller.computeScrollOffset();
            int scrollX = scroller.getCurrX();
            // Scroller X rises while container scrollX falls, hence last minus current.
            int delta = lastScrollX - scrollX;
            if (delta != 0) {
                contentView.contentContainer.scrollBy(delta, 0);
                lastScrollX = scrollX;
            }
            if (keepGoing) {
                contentView.contentContainer.post(this);
            }
        }
    }
}
