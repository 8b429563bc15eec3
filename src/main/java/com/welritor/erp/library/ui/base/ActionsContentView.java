/*
 * Lays out two children at the same origin: a vertical actions column, and a full-size content
 * frame added after it so it draws on top. Sideways motion is handed to an
 * ActionsContentScrollHelper, fed by a GestureDetector. onInterceptTouchEvent feeds every event to
 * the detector and takes the gesture over once the helper reports dragging. onTouchEvent then
 * feeds the rest and lets the helper end the drag on up or cancel. showContent, showActions and
 * state restore all go through the helper's close or open, with settleDuration or with zero.
 */
package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * An actions pane on the left, under a content pane that is dragged or flung sideways to show
 * it. The content keeps spacing pixels of itself in view when open (spacing types 1 to 4 make
 * spacing the width of the actions instead); edgeWidth pixels of the content stay over the
 * actions. The state survives a configuration change.
 */
public class ActionsContentView extends ViewGroup {

    /**
     * Whether the actions were shown.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new ActionsContentSavedStateCreator();

        /**
         * Written to the parcel as 1 or 0 after the superclass's state, and read back in the same
         * order by the Parcel constructor.
         */
        boolean isContentShown;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            isContentShown = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(isContentShown ? 1 : 0);
        }
    }

    final LinearLayout actionsContainer;
    final FrameLayout contentContainer;
    private final ActionsContentTouchLayout contentLayout;
    private final ActionsContentScrollHelper scrollHelper;
    private final GestureDetector gestureDetector;
    final Rect touchRect = new Rect();

    /**
     * Duration passed to the helper by showContent and showActions; restoring state passes 0
     * instead.
     */
    int settleDuration = 250;
    int spacingType = 0;
    int spacing;
    int edgeWidth;
    ActionsContentStateListener stateListener;

    public ActionsContentView(Context context) {
        this(context, null);
    }

    public ActionsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The default spacing is 50dp; at density 2.0 that is 100 px.
        spacing = (int) (50 * density);

        actionsContainer = new LinearLayout(context);
        actionsContainer.setOrientation(LinearLayout.VERTICAL);
        addView(actionsContainer);

        contentContainer = new FrameLayout(context);
        contentLayout = new ActionsContentTouchLayout(this, context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentContainer.addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(contentContainer);

        scrollHelper = new ActionsContentScrollHelper(this, new Scroller(context));
        gestureDetector = new GestureDetector(context, scrollHelper);
        // Long-press is turned off so a finger held still before dragging still gives the helper
        // scroll events.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public ViewGroup getActionsContainer() {
        return actionsContainer;
    }

    public ViewGroup getContentContainer() {
        // Returns the inner touch layout, not contentContainer, so callers' views go inside
        // ActionsContentTouchLayout.
        return contentLayout;
    }

    public void setStateListener(ActionsContentStateListener listener) {
        stateListener = listener;
    }

    public boolean isContentShown() {
        // Content counts as shown when the helper reports being at its origin.
        return scrollHelper.isAtOrigin();
    }

    public void showContent() {
        scrollHelper.close(settleDuration);
    }

    public void showActions() {
        scrollHelper.open(settleDuration);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees every event even before interception, so a drag that begins over a
        // child can still be recognised. Returning true once dragging takes the rest of the
        // gesture away from the children.
        gestureDetector.onTouchEvent(ev);
        return scrollHelper.isDragging();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On up or cancel the helper gets the first chance to end a drag; if endDrag consumes
            // the event, the detector never sees it.
            if (scrollHelper.endDrag(ev)) {
                return true;
            }
        }
        gestureDetector.onTouchEvent(ev);
        // Always true, so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Example with width 720 and spacing 100: type 0 gives a 620 px actions column, and type 2
        // gives 100 px. Math.max keeps a spacing wider than the view from producing a negative
        // size.
        int actionsWidth = spacingType >= 1 && spacingType <= 4 ? spacing : width - spacing;
        actionsContainer.measure(MeasureSpec.makeMeasureSpec(Math.max(0, actionsWidth), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        contentContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        actionsContainer.layout(0, 0, actionsContainer.getMeasuredWidth(), actionsContainer.getMeasuredHeight());
        contentContainer.layout(0, 0, contentContainer.getMeasuredWidth(), contentContainer.getMeasuredHeight());
        if (changed) {
            // On a size change the helper's settleCurrent runs again, so its position is set
            // against the new bounds.
            scrollHelper.settleCurrent();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.isContentShown = isContentShown();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Anything other than this class's SavedState goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (ss.isContentShown) {
            // Duration 0 applies the saved position at once after a configuration change.
            scrollHelper.close(0);
        } else {
            scrollHelper.open(0);
        }
    }
}
