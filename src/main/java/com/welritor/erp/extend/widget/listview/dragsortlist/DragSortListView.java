package com.welritor.erp.extend.widget.listview.dragsortlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * List whose rows can be reordered by dragging: a long press on a row lifts it, the lifted image
 * follows the finger, and on release the drop listener is told the row's old and new positions.
 * Near the top or bottom edge the list scrolls while a row is dragged.
 */
public class DragSortListView extends ListView {
    private DropListener dropListener;
    private FloatViewController floatViewManager;

    private final int touchSlop;
    private final Paint floatPaint = new Paint();
    private final LongPressStarter longPressStarter = new LongPressStarter(this);
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;

    private Bitmap floatBitmap;
    private int dragPosition = INVALID_POSITION;
    private int touchOffsetY;
    private int floatTop;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The lifted row is drawn slightly see-through.
        floatPaint.setAlpha(0xCC);
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setFloatViewManager(FloatViewController floatViewManager) {
        this.floatViewManager = floatViewManager;
    }

    /**
     * Lifts the row that was under the finger when it went down; called once the press has lasted
     * long enough without moving.
     */
    void startDrag() {
        if (downPosition == INVALID_POSITION || floatViewManager == null) {
            return;
        }
        Bitmap bitmap = floatViewManager.onCreateFloatView(downPosition);
        if (bitmap == null) {
            return;
        }
        View row = getChildAt(downPosition - getFirstVisiblePosition());
        floatBitmap = bitmap;
        dragPosition = downPosition;
        touchOffsetY = (int) downY - row.getTop();
        floatTop = row.getTop();
        getParent().requestDisallowInterceptTouchEvent(true);
        // The list's own handling of the press (scrolling, pressed row) ends here.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        invalidate();
    }

    private boolean isDragging() {
        return floatBitmap != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                if (downPosition != INVALID_POSITION) {
                    postDelayed(longPressStarter, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging() && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                    removeCallbacks(longPressStarter);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressStarter);
                break;
        }
        // Once a row is lifted, the gesture belongs to the list, whatever child was touched.
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                    && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                removeCallbacks(longPressStarter);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(longPressStarter);
            }
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                floatTop = y - touchOffsetY;
                // Within a sixth of the height from an edge, the list scrolls toward that edge.
                int edge = getHeight() / 6;
                if (y < edge) {
                    smoothScrollBy(-(edge - y) / 2, 0);
                } else if (y > getHeight() - edge) {
                    smoothScrollBy((y - (getHeight() - edge)) / 2, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int from = dragPosition;
                int to = dropPosition();
                stopDrag();
                if (dropListener != null && to != INVALID_POSITION) {
                    dropListener.drop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        return true;
    }

    /**
     * The row under the middle of the lifted image; above the first row or below the last one the
     * drop goes to the first or last position.
     */
    private int dropPosition() {
        int y = floatTop + floatBitmap.getHeight() / 2;
        int position = pointToPosition(getWidth() / 2, y);
        if (position == INVALID_POSITION && getChildCount() > 0) {
            if (y < getChildAt(0).getTop()) {
                position = getFirstVisiblePosition();
            } else {
                position = getLastVisiblePosition();
                // Between two rows (over the divider) the drop goes between them: to the row just below
                // when dragged up, to the one just above when dragged down.
                for (int i = 0; i < getChildCount(); i++) {
                    if (y < getChildAt(i).getTop()) {
                        position = getFirstVisiblePosition() + i;
                        if (position > dragPosition) {
                            position--;
                        }
                        break;
                    }
                }
            }
        }
        if (position >= getCount()) {
            position = getCount() - 1;
        }
        return position;
    }

    private void stopDrag() {
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
        dragPosition = INVALID_POSITION;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            canvas.drawBitmap(floatBitmap, 0, floatTop, floatPaint);
        }
    }
}
