/*
 * Hands the system window insets to an optional callback, set through setOnInsetsCallback, instead
 * of applying them itself.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CaptureInsetsFrameLayout extends FrameLayout {

	public CaptureInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CaptureInsetsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private InsetsCallback insetsCallback;

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		if (insetsCallback != null) {
			insetsCallback.onInsetsChanged(insets);
		}
		// super is not called, so the insets never become padding here; returning false leaves
		// them unconsumed for other views.
		return false;
	}

	public void setOnInsetsCallback(InsetsCallback insetsCallback) {
		this.insetsCallback = insetsCallback;
	}

}
