package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * A panel that opens and closes its content by sliding, toggled by a tap on its handle or dragged
 * and flung by it. The first child is the handle and the second the content. A vertical panel
 * sits at the bottom edge (position 1) and a horizontal one at the right edge (position 3); the
 * content starts open, slides out towards that edge to close and is GONE while closed.
 */
public class Panel extends LinearLayout {
    private static final int POSITION_BOTTOM = 1;
    private static final int POSITION_RIGHT = 3;

    PanelState state = PanelState.READY;
    boolean closing;
    View content;
    int position;
    int orientation;
    float velocity;
    int contentHeight;
    int contentWidth;
    float trackX;
    float trackY;
    boolean linearFlying = true;
    int duration = 750;
    Interpolator interpolator;
    boolean bringToFrontOnTouch;
    final PanelAnimationListener animationListener = new PanelAnimationListener(this);
    final Runnable animationRunnable = new PanelAnimationRunnable(this);
    final PanelGestureHandler gestureListener = new PanelGestureHandler(this);
    final GestureDetector gestureDetector;

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View handle = getChildAt(0);
        content = getChildAt(1);
        orientation = getOrientation() == VERTICAL ? 1 : 0;
        position = orientation == 1 ? POSITION_BOTTOM : POSITION_RIGHT;
        handle.setOnTouchListener(new PanelTouchListener(this));
        handle.setOnClickListener(new PanelClickListener(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A closed content keeps the size it had when last shown, which the next opening slides.
        if (content.getVisibility() == VISIBLE) {
            contentWidth = content.getWidth();
            contentHeight = content.getHeight();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (state == PanelState.ABOUT_TO_ANIMATE && !closing) {
            // The content was just made visible: keep it drawn closed until the slide begins.
            if (orientation == 1) {
                canvas.translate(0, contentHeight);
            } else {
                canvas.translate(contentWidth, 0);
            }
        }
        if (state == PanelState.TRACKING || state == PanelState.FLYING) {
            canvas.translate(trackX, trackY);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Starts a change when the panel is at rest: it will close when its content shows and open
     * otherwise. Returns false while another change runs.
     */
    boolean beginToggle() {
        if (state != PanelState.READY) {
            return false;
        }
        state = PanelState.ABOUT_TO_ANIMATE;
        closing = content.getVisibility() == VISIBLE;
        if (!closing) {
            content.setVisibility(VISIBLE);
        }
        return true;
    }

    void finishAnimation() {
        clearAnimation();
        invalidate();
    }

    float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }
}
