package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

/**
 * Two children: a menu (the first) behind a content view (the second). Opening slides the content
 * right by the menu's width to show the menu; closing slides it back and hides the menu. The state
 * listener may forbid a slide and hears when one has finished.
 */
public class SildingLayout extends ViewGroup {

    private static final int DURATION = 250;

    boolean opened;
    SildingStateListener stateListener;

    public SildingLayout(Context context) {
        this(context, null);
    }

    public SildingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateListener(SildingStateListener listener) {
        stateListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Opens a closed layout and closes an open one, unless the listener says no.
     */
    public void toggle() {
        if (getChildCount() < 2 || (stateListener != null && !stateListener.canSlide())) {
            return;
        }
        View menu = getChildAt(0);
        View content = getChildAt(1);
        int menuWidth = menu.getMeasuredWidth();
        TranslateAnimation animation;
        if (opened) {
            animation = new TranslateAnimation(0, -menuWidth, 0, 0);
            animation.setAnimationListener(new SildingHideAnimationListener(this, menu, content));
        } else {
            animation = new TranslateAnimation(0, menuWidth, 0, 0);
            animation.setAnimationListener(new SildingShowAnimationListener(this, menu, content));
        }
        animation.setDuration(DURATION);
        content.startAnimation(animation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() > 0) {
            // The menu takes four fifths of the width at most.
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width * 4 / 5, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (getChildCount() > 1) {
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View menu = getChildAt(0);
            menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
            if (!opened && menu.getVisibility() == VISIBLE) {
                menu.setVisibility(INVISIBLE);
            }
        }
        if (getChildCount() > 1) {
            View content = getChildAt(1);
            int left = opened ? getChildAt(0).getMeasuredWidth() : 0;
            content.layout(left, 0, left + content.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }
}
