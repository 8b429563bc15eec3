/*
 * Turns gestures on a Switcher into changes of its scroll offset along one axis: X for orientation
 * 0 and Y otherwise. A drag moves the offset directly when the result stays in range, and updates
 * the current position and content. A fling hands its velocity to the switcher's Scroller and
 * starts the message 0 loop of the handler. Without an adapter, both ignore the gesture.
 */
package com.welritor.erp.library.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwitcherGestureListener extends GestureDetector.SimpleOnGestureListener {

    final Switcher switcher;

    SwitcherGestureListener(Switcher switcher) {
        super();
        this.switcher = switcher;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        switcher.requestFocus();
        switcher.onTouchDown();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (switcher.adapter != null) {
            // go to the above or next item
            if (switcher.orientation != 0) {
                // The fling runs on the Scroller's X axis in both orientations, so a vertical
                // velocity is moved into velocityX.
                velocityX = velocityY;
            }
            // Velocity is negated because the offset grows opposite to finger motion; e.g. 5 items
            // of 100 pixels bound the fling to 0 through 400.
            switcher.scroller.fling(
                    switcher.scrollOffset,
                    0,
                    (int) -velocityX,
                    0,
                    0,
                    (switcher.adapter.getCount() - 1) * switcher.itemSize,
                    0,
                    0);
            // Pending step messages are dropped before a fresh loop is started.
            switcher.handler.removeMessages(1);
            switcher.handler.removeMessages(0);
            switcher.handler.sendEmptyMessage(0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (switcher.adapter != null) {
            int distance = (int) ((switcher.orientation != 0) ? distanceY : distanceX);
            int value = switcher.scrollOffset + distance;
            int itemCount = (switcher.adapter.getCount() - 1) * switcher.itemSize;
            // A step that would leave the range is dropped, not clamped; the upper bound is
            // exclusive, so with 5 items of 100 pixels a drag to 400 is rejected.
            if (value >= 0 && value < itemCount) {
                switcher.scrollOffset = value;
                int position = switcher.positionForOffset(switcher.scrollOffset);
                switcher.setCurrentPosition(position);
                // The content moves by the negated distance, opposite to the offset change.
                switcher.scrollContentBy(-distance);
                return true;
            }
        }
        return false;
    }
}
