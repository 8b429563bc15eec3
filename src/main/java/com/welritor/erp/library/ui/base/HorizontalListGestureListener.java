/*
 * Gesture handling for HorizontalListView. Down and fling go to the view. Scrolling adds the
 * distance to nextX and requests layout. Long press and confirmed single tap hit-test the visible
 * children in screen coordinates and fire the item listeners. Child index i maps to adapter
 * position leftViewIndex + 1 + i.
 */
package com.welritor.erp.library.ui.base;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    /**
     * Both sides use screen coordinates (getLocationOnScreen and the raw event position), so
     * parent offsets and scrolling do not skew the test.
     */
    private boolean isPointInView(MotionEvent ev, View child) {
        Rect rect = new Rect();
        int childPosition[] = new int[2];
        child.getLocationOnScreen(childPosition);
        int left = childPosition[0];
        int right = left + child.getWidth();
        int top = childPosition[1];
        int bottom = top + child.getHeight();
        rect.set(left, top, right, bottom);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return listView.handleDown(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int len = listView.getChildCount();
        View view;
        for (int i = 0; i < len; i++) {
            view = listView.getChildAt(i);
            if (!isPointInView(e, view)) {
                continue;
            }
            if (listView.onItemLongClickListener != null) {
                // With leftViewIndex 4, the third child (i = 2) reports position 7 and that
                // position's adapter id.
                listView.onItemLongClickListener.onItemLongClick(listView, view, (listView.leftViewIndex + 1) + i, listView.adapter.getItemId((listView.leftViewIndex + 1) + i));
            }
            // Stops at the first child hit, even when no listener is set.
            return;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (listView) {
            // distanceX is positive when the finger moves left, so nextX grows. The update holds
            // the same view lock the data observer uses.
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int len = listView.getChildCount();
        View view;
        for (
                int i = 0; i < len; i++) {
            view = listView.getChildAt(i);
            if (!isPointInView(e, view)) {
                continue;
            }
            if (listView.onItemClickListener != null) {
                listView.onItemClickListener.onItemClick(listView, view, (listView.leftViewIndex + 1) + i, listView.adapter.getItemId((listView.leftViewIndex + 1) + i));
            }
            if (listView.onItemSelectedListener != null) {
                listView.onItemSelectedListener.onItemSelected(listView, view, (listView.leftViewIndex + 1) + i, listView.adapter.getItemId((listView.leftViewIndex + 1) + i));
            }
            // Click and selection listeners both fire for the same tap.
            return true;
        }
        // The tap counts as consumed even when it lands on no child.
        return true;
    }
}
