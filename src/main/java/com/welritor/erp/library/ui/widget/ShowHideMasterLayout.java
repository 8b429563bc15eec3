package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal master/detail layout whose first child, the master, can be hidden to give the
 * detail the whole width. While the master is hidden, a rightward fling anywhere shows it again.
 */
public class ShowHideMasterLayout extends LinearLayout {
    boolean swipeToShowEnabled = true;
    boolean masterShown = true;
    private final GestureDetector gestureDetector;

    public ShowHideMasterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ShowHideMasterLayoutGestureListener(this));
    }

    /**
     * Shows or hides the master, sliding it in from or out to the left edge over duration
     * milliseconds; 0 changes it at once.
     */
    public void setMasterShown(boolean shown, int duration) {
        if (shown == masterShown) {
            return;
        }
        masterShown = shown;
        final View master = getChildAt(0);
        master.animate().cancel();
        if (duration <= 0 || master.getWidth() == 0) {
            master.setTranslationX(0);
            master.setVisibility(shown ? VISIBLE : GONE);
        } else if (shown) {
            master.setVisibility(VISIBLE);
            master.setTranslationX(-master.getWidth());
            master.animate().translationX(0).setDuration(duration);
        } else {
            master.animate().translationX(-master.getWidth()).setDuration(duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    master.setVisibility(GONE);
                    master.setTranslationX(0);
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
