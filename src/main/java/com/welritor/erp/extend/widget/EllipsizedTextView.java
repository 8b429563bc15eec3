/*
 * Cuts its text with an ending ellipsis to fit the view width times maxLines, keeping the uncut
 * text so it can be cut again when the width changes.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizedTextView extends TextView {
	private int maxLines;
	private CharSequence fullText;

	public EllipsizedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EllipsizedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.maxLines }, defStyle, 0);
		// Reads android:maxLines, defaulting to 1 when the attribute is absent.
		maxLines = a.getInteger(0, 1);
		a.recycle();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Check for plausible changes in size.
		if (w > 0 && oldw != w) {
			// getText would return the already shortened text, so the stored full text is
			// preferred.
			setText(fullText != null ? fullText : getText());
		}
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		this.maxLines = maxlines;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		fullText = text;
		// The budget is width times line count in pixels, e.g. 200 px and 2 lines allow 400 px;
		// before layout (width 0) or above 100 lines the text passes through whole.
		super.setText(getWidth() == 0 || maxLines > 100 ? text : TextUtils.ellipsize(text, getPaint(),
				getWidth() * maxLines, TextUtils.TruncateAt.END, false, null), type);
	}
}
