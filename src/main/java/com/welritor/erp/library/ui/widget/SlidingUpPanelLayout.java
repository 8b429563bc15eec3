package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out two children: the main content first, then a panel that slides up over it from the
 * bottom edge. The panel is as tall as the layout. Collapsed, only panelHeight pixels of it show
 * at the bottom; expanded, it covers the layout. slideOffset is 0 when expanded and 1 when
 * collapsed, and slideRange is the distance between the two tops. A drag starts only on the drag
 * view (the whole panel when none is set).
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Panel movement callbacks. This layout has no anchor point and never hides the panel, so
     * onPanelAnchored and onPanelHidden are not called.
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelExpanded(View panel);

        void onPanelCollapsed(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * True for the panel, the only child the drag helper may capture.
         */
        boolean slideable;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    final ViewDragHelper dragHelper;
    View slideableView;
    float slideOffset = 1f;
    int slideRange;
    boolean dragLocked;
    boolean collapsed = true;

    private int panelHeight;
    private boolean overlayed;
    private boolean open = true;
    private Drawable shadowDrawable;
    private View dragView;
    private boolean dragViewHit;
    private boolean firstLayout = true;
    private PanelSlideListener panelSlideListener;
    private OnViewSwipeListener swipeListener;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 0.5f, new SlidingPanelDragCallback(this));
    }

    /**
     * When overlayed, the main content keeps the full height and the collapsed panel lies over its
     * bottom; otherwise the content ends where the collapsed panel begins.
     */
    public void setOverlayed(boolean overlayed) {
        this.overlayed = overlayed;
        requestLayout();
    }

    public void setPanelEnabled(boolean enabled) {
        dragLocked = !enabled;
    }

    public void setSlidingEnabled(boolean enabled) {
        setPanelEnabled(enabled);
    }

    /**
     * False while the panel's content cannot take a drag down itself (a list not scrolled to its
     * top): the panel then leaves drags to that content.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Drawn along the panel's top edge, as tall as the drawable's intrinsic height.
     */
    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
        setWillNotDraw(drawable == null);
        invalidate();
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public void setPanelSlideListener(OnViewSwipeListener listener) {
        swipeListener = listener;
    }

    public boolean isPanelExpanded() {
        return !collapsed;
    }

    /**
     * Before the first layout the state changes at once, and the listeners hear of it then.
     */
    public void expandPanel() {
        setChildrenEnabled(true);
        if (firstLayout) {
            slideOffset = 0f;
            if (collapsed) {
                collapsed = false;
                dispatchPanelExpanded(slideableView);
            }
        } else {
            smoothSlideTo(0f);
        }
    }

    public void collapsePanel() {
        if (firstLayout) {
            slideOffset = 1f;
            if (!collapsed) {
                setChildrenEnabled(false);
                collapsed = true;
                dispatchPanelCollapsed(slideableView);
            }
        } else {
            smoothSlideTo(1f);
        }
    }

    /**
     * Collapses the main content: the panel expands over it.
     */
    public void collapse() {
        expandPanel();
    }

    private void smoothSlideTo(float offset) {
        int top = getPaddingTop() + (int) (offset * slideRange);
        if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    void setChildrenEnabled(boolean enabled) {
        if (slideableView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) slideableView;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setEnabled(enabled);
            }
        }
    }

    /**
     * Hides each other child that the panel covers completely and shows the rest.
     */
    void updateObscuredViews() {
        int panelTop = slideableView.getTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != slideableView) {
                child.setVisibility(child.getTop() >= panelTop ? INVISIBLE : VISIBLE);
            }
        }
    }

    void handlePanelCaptured() {
        setChildrenEnabled(true);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    void onPanelDragged(int newTop) {
        slideOffset = slideRange == 0 ? 0f : (float) (newTop - getPaddingTop()) / slideRange;
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(slideableView, slideOffset);
        }
        if (swipeListener != null) {
            swipeListener.onViewMove(slideableView, slideOffset);
        }
    }

    void dispatchPanelCollapsed(View panel) {
        if (panelSlideListener != null) {
            panelSlideListener.onPanelCollapsed(panel);
        }
        if (swipeListener != null) {
            swipeListener.onViewStart(panel);
        }
    }

    void dispatchPanelExpanded(View panel) {
        if (panelSlideListener != null) {
            panelSlideListener.onPanelExpanded(panel);
        }
        if (swipeListener != null) {
            swipeListener.onViewEnd(panel);
        }
    }

    private boolean isDragViewUnder(int x, int y) {
        View view = dragView != null ? dragView : slideableView;
        if (view == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            slideableView = getChildAt(1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.slideable = child == slideableView;
            int childHeight = innerHeight;
            if (!lp.slideable && !overlayed) {
                childHeight -= panelHeight;
            }
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY));
        }
        slideRange = Math.max(innerHeight - panelHeight, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (firstLayout) {
            slideOffset = collapsed ? 1f : 0f;
        }
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = getPaddingTop();
            if (child == slideableView) {
                top += (int) (slideRange * slideOffset);
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragLocked || !open || slideableView == null) {
            dragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragViewHit = isDragViewUnder((int) ev.getX(), (int) ev.getY());
        }
        if (!dragViewHit) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragLocked || !dragViewHit) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (shadowDrawable != null && slideableView != null) {
            int bottom = slideableView.getTop();
            shadowDrawable.setBounds(slideableView.getLeft(), bottom - shadowDrawable.getIntrinsicHeight(),
                    slideableView.getRight(), bottom);
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
}
