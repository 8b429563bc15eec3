/*
 * Keeps a checked flag and adds state_checked to the drawable state while the flag is set.
 * setChecked and toggle rebuild the drawable state, and the view then calls onCreateDrawableState
 * again.
 */
package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout that holds a checked state and shows it through state_checked, so a
 * state-list background or child drawable (duplicateParentState) follows it.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
    /**
     * Static and shared, since it is only read when merged.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again skips the drawable refresh.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for state_checked. Without it
        // the array could be too short for the merge.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
