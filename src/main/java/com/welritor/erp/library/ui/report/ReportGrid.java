/*
 * Draws report rows in a grid that is scrolled by touch and can mark one selected row.
 * onTouchEvent turns a move beyond the touch slop into direct scrolling, and the lift at the end
 * of such a drag into an OverScroller fling run through scrollRunnable. A lift without a drag
 * posts pendingRunnable after the tap timeout, using the copy of the down event kept in
 * pendingEvent. pendingCheckForTap turns that event into a row index. The package-visible fields
 * are shared with the runnables built in the field initializers.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A scrollable grid of report rows. A drag or fling moves the content; a tap, confirmed after the
 * tap timeout unless a drag cancels it, selects the row under it.
 */
public class ReportGrid extends View {
    final Handler scrollHandler = new Handler();
    /**
     * Posted on scrollHandler when a drag ends in a fling.
     */
    final Runnable scrollRunnable = new ReportGridScrollRunnable(this);
    /**
     * Posted with the tap timeout delay when a touch lifts without dragging.
     */
    private final Runnable pendingRunnable = new ReportGridPendingRunnable(this);
    final OverScroller scroller;
    private final int touchSlop;
    private final int rowHeight;
    private final Paint linePaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private VelocityTracker velocityTracker;

    /**
     * Scroll offsets in pixels; a drag keeps them at 0 or more, and the fling bounds are 0 to
     * Integer.MAX_VALUE.
     */
    int offsetX;
    int offsetY;
    /**
     * Copy of the last down event, replaced on each new down.
     */
    MotionEvent pendingEvent;
    /**
     * Set once a gesture moves beyond the slop, or is cancelled; it stays set until the next down.
     */
    boolean pendingCanceled;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    /**
     * -1 means no row is selected.
     */
    private int selectedRow = -1;

    public ReportGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 40 dp in pixels, truncated; at density 2.625 it is 105.
        rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.LTGRAY);
        selectedPaint.setColor(0x3333b5e5);
    }

    /**
     * Selects the row under the tap; true when the selection changed.
     */
    boolean pendingCheckForTap(MotionEvent e) {
        if (e == null) {
            return false;
        }
        // Content row of the tap: with rowHeight 80, y 100 and offsetY 150, (100 + 150) / 80 gives
        // row 3.
        int row = (int) ((e.getY() + offsetY) / rowHeight);
        // The event is recycled here, so the caller must not use it afterwards.
        e.recycle();
        // Tapping the already selected row reports no change.
        if (row == selectedRow) {
            return false;
        }
        selectedRow = row;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created lazily on the first event of a gesture and released on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any running fling at its current position.
                scroller.forceFinished(true);
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                pendingCanceled = false;
                if (pendingEvent != null) {
                    pendingEvent.recycle();
                }
                pendingEvent = MotionEvent.obtain(event);
                // Returning true on down is what brings the rest of the gesture to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Crossing the slop on either axis turns the gesture into a scroll for good.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    pendingCanceled = true;
                }
                if (pendingCanceled) {
                    // Content moves against the finger, so the delta is subtracted, using the last
                    // move rather than the down point; the offset stops at 0.
                    offsetX = Math.max(0, offsetX - (int) (event.getX() - lastX));
                    offsetY = Math.max(0, offsetY - (int) (event.getY() - lastY));
                    invalidate();
                }
                // Updated on every move, including those before the slop is crossed, so scrolling
                // starts without a jump.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (pendingCanceled) {
                    // Velocity in pixels per second, negated for the fling because the content
                    // moves against the finger.
                    velocityTracker.computeCurrentVelocity(1000);
                    scroller.fling(offsetX, offsetY, -(int) velocityTracker.getXVelocity(), -(int) velocityTracker.getYVelocity(),
                            0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                    scrollHandler.post(scrollRunnable);
                } else {
                    // Only a lift without a drag becomes a tap candidate.
                    scrollHandler.postDelayed(pendingRunnable, ViewConfiguration.getTapTimeout());
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never becomes a tap.
                pendingCanceled = true;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // First row at least partly visible; with offsetY 100 and rowHeight 80 it is row 1, drawn
        // from top -20.
        int first = offsetY / rowHeight;
        // Draws up to one extra row past the height: with height 400 and rowHeight 80, rows first
        // to first + 6.
        for (int row = first; (row - first) * rowHeight <= getHeight() + rowHeight; row++) {
            float top = row * rowHeight - offsetY;
            if (row == selectedRow) {
                canvas.drawRect(0, top, width, top + rowHeight, selectedPaint);
            }
            // Each row's line is drawn at its bottom edge.
            canvas.drawLine(0, top + rowHeight, width, top + rowHeight, linePaint);
        }
    }

    /**
     * One column of the grid: its place in the data, caption, share of the width, display order,
     * and whether it is shown and pinned to the left.
     */
    public static class ColumnProperty implements Parcelable {
        /**
         * Parcelable needs this static CREATOR to rebuild a column from a Parcel.
         */
        public static final Parcelable.Creator<ColumnProperty> CREATOR = new ReportColumnPropertyCreator();

        /**
         * Index of the column in the data; order is the place where it is displayed.
         */
        public final int position;
        public final String name;
        public final float widthRatio;
        public final int order;
        public final boolean display;
        public final boolean pin;

        ColumnProperty(int position, String name, float widthRatio, int order, boolean display, boolean pin) {
            this.position = position;
            this.name = name;
            this.widthRatio = widthRatio;
            this.order = order;
            this.display = display;
            this.pin = pin;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields are written in a different order from the constructor's arguments; the
            // creator has to read them in this order.
            dest.writeInt(position);
            dest.writeString(name);
            // Booleans are written as ints, 1 for true and 0 for false.
            dest.writeInt(display ? 1 : 0);
            dest.writeInt(pin ? 1 : 0);
            dest.writeFloat(widthRatio);
            dest.writeInt(order);
        }
    }
}
