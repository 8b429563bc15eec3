/*
 * List view that stops intercepting a touch gesture once it has moved more sideways than up and
 * down, leaving horizontal drags to its children.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class HListView extends ListView {

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float lastX;
    private float totalDx;
    private float lastY;
    private float totalDy;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                // The totals restart with each new gesture.
                totalDx = 0;
                totalDy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX();
                float dy = e.getY();
                // Absolute steps are summed, so back-and-forth movement counts in full; e.g. moves
                // of (10,2) then (8,3) give 18 against 5.
                totalDx += Math.abs(dx - lastX);
                totalDy += Math.abs(dy - lastY);
                lastX = dx;
                lastY = dy;
                if (totalDx > totalDy) {
                    // Not intercepting keeps the event with the touched child; ties and vertical
                    // drags go to the ListView's own handling.
                    return false;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(e);
    }

}
