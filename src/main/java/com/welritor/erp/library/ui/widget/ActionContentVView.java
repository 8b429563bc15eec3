package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.welritor.android.AndroidUtilities;

/**
 * Two children over each other: the actions (first) and the content (second). Dragging the
 * content down uncovers the actions above it and collapses the content until only its top
 * handleSize pixels show at the bottom; dragging it up, or a tap on that handle, expands it again.
 * On release the content snaps to the nearer state.
 */
public class ActionContentVView extends FrameLayout {

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        final boolean expanded;

        SavedState(Parcelable superState, boolean expanded) {
            super(superState);
            this.expanded = expanded;
        }

        SavedState(Parcel in) {
            super(in);
            expanded = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(expanded ? 1 : 0);
        }
    }

    View contentView;
    int animationDuration = 250;
    int layoutMode;
    int contentOffset;
    int handleSize = AndroidUtilities.dp(48);
    OnScrollStateListener stateListener;

    private final ActionContentVViewTouchHandler touchHandler;
    private final GestureDetector gestureDetector;

    public ActionContentVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHandler = new ActionContentVViewTouchHandler(this, new Scroller(context));
        gestureDetector = new GestureDetector(context, touchHandler);
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content moves inside a see-through holder, so scrolling the holder uncovers the
        // actions behind it.
        View content = getChildAt(1);
        removeView(content);
        contentView = new FrameLayout(getContext());
        contentView.setClickable(true);
        ((FrameLayout) contentView).addView(content);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = gestureDetector.onTouchEvent(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (!touchHandler.finishDrag(event) && action == MotionEvent.ACTION_UP
                            && !touchHandler.isAtStart()) {
                        touchHandler.expand(animationDuration);
                    }
                }
                return handled;
            }
        });
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), touchHandler.isAtStart());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (!savedState.expanded) {
            // Collapsing needs the content's size, so it waits for the coming layout.
            post(new Runnable() {
                @Override
                public void run() {
                    touchHandler.collapse(0);
                }
            });
        }
    }
}
