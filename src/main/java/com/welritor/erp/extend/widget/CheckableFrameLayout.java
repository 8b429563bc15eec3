/*
 * Frame layout that keeps a checked flag and shows it as the android checked drawable state, so a
 * state-list background or foreground can show selection; setChecked and toggle both go through
 * applyChecked.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements Checkable {
	protected boolean checked;
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CheckableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void applyChecked(boolean check, final boolean animate) {
		this.checked = check;
		// Rebuilds the drawable state so the new flag reaches onCreateDrawableState and the
		// drawables redraw.
		refreshDrawableState();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so mergeDrawableStates has room for state_checked without
		// overrunning the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean checked) {
		applyChecked(checked, true);
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
