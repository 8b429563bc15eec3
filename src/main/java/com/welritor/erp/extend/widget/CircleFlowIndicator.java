/*
 * Draws a dot indicator for a ViewFlow: setViewFlow links the flow, onScrolled records its
 * horizontal scroll offset and width, and onDraw maps that offset onto the row of outlined dots to
 * place the active dot. All sizes come from the radius, with one radius of gap between dots. Each
 * scroll or link also starts or resets the fade-out task when fadeOutTime is positive, and
 * onAnimationEnd hides the view.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.welritor.erp.extend.Styleable;
import com.welritor.erp.library.ui.widget.CircleFlowIndicatorFadeTask;

/**
 * Draws one circle per view of the ViewFlow and a filled circle that slides with the horizontal
 * scroll. When fadeOutTime is positive, each scroll shows the indicator and the end of the fade
 * animation hides it.
 */
public class CircleFlowIndicator extends View implements Animation.AnimationListener, ViewSwitchListener {
	private ViewFlow viewFlow;
	private float radius = 8;
	public int fadeOutTime = 0;
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Horizontal scroll offset of the flow in pixels, divided by viewWidth in onDraw to place the
	 * active dot.
	 */
	private int scrollPosition = 0;
	/**
	 * Stays 0 until the flow reports a width; while it is 0, onDraw keeps the active dot on the
	 * first position.
	 */
	private int viewWidth = 0;
	private CircleFlowIndicatorFadeTask fadeOutTask;
	public Animation fadeOutAnimation;
	public Animation.AnimationListener animationListener = this;
	private boolean centered = false;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.CircleFlowIndicator);

		// The defaults give a filled active dot in opaque white and outlined inactive dots in
		// translucent white.
		int activeType = typedArray.getInt(Styleable.CircleFlowIndicator_activeType, 1);
		int activeColor = typedArray.getColor(Styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF);
		int inactiveType = typedArray.getInt(Styleable.CircleFlowIndicator_inactiveType, 0);
		int inactiveColor = typedArray.getColor(Styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF);
		radius = typedArray.getDimension(Styleable.CircleFlowIndicator_radius, 4f);
		fadeOutTime = typedArray.getInt(Styleable.CircleFlowIndicator_fadeOut, 0);
		centered = typedArray.getBoolean(Styleable.CircleFlowIndicator_centered, false);
		typedArray.recycle();

		applyColors(activeColor, inactiveColor, activeType, inactiveType);
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Without a linked flow the width is sized for three dots.
			int count = 3;
			if (viewFlow != null) {
				count = this.viewFlow.getViewsCount();
			}
			float xpad = (float) (getPaddingLeft() + getPaddingRight());
			// Each dot is 2r wide with r between dots, plus one pixel; e.g. r=4, three dots and no
			// padding give 24+8+1=33.
			float w = xpad + (2 * radius * count) + (radius * (count - 1)) + 1;

			result = (int) w;
			// AT_MOST caps the desired width; UNSPECIFIED keeps it as computed.
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	private void startFadeOut() {
		if (fadeOutTime > 0) {

			// A task whose running flag is set gets reset rather than a second task being started.
			if (fadeOutTask != null && fadeOutTask.running) {
				fadeOutTask.reset();
			} else {
				fadeOutTask = new CircleFlowIndicatorFadeTask(this);
				fadeOutTask.execute();
			}
		}
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			float ypad = (float) (getPaddingTop() + getPaddingBottom());
			float h = ypad + (2 * radius) + 1; // Desired Height

			result = (int) h;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	private void applyColors(int activeColor, int inactiveColor, int activeType, int inactiveType) {
		// inactiveType 1 fills the inactive dots and any other value outlines them; activeType is
		// the reverse, where 0 outlines the active dot and anything else fills it.
		switch (inactiveType) {
		case 1:
			strokePaint.setStyle(Paint.Style.FILL);
			break;
		default:
			strokePaint.setStyle(Paint.Style.STROKE);
			break;
		}
		strokePaint.setColor(inactiveColor);

		switch (activeType) {
		case 0:
			fillPaint.setStyle(Paint.Style.STROKE);
			break;
		default:
			fillPaint.setStyle(Paint.Style.FILL);
			break;
		}
		fillPaint.setColor(activeColor);
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// Made visible on every scroll because the end of the fade animation sets it to GONE.
		setVisibility(View.VISIBLE);
		startFadeOut();
		scrollPosition = h;
		// viewFlow is used without a null check, so setViewFlow must have been called first.
		viewWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	public void onViewSwitched(View view, int position) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int count = 3;
		if (viewFlow != null) {
			count = this.viewFlow.getViewsCount();
		}

		float circleWidth = 2 * radius;
		float circleSpacing = radius;

		float radiusWidth = circleWidth + circleSpacing;
		float left = (float) getPaddingLeft();
		float top = (float) getPaddingTop();

		float margin = 0f;

		for (int iLoop = 0; iLoop < count; iLoop++) {
			// Dot i is centred at left + r + i*3r, one dot width plus one gap apart.
			canvas.drawCircle(left + radius + (iLoop * radiusWidth) + margin, top + radius,
					radius, strokePaint);
		}

		float cx = 0f;
		if (viewWidth != 0) {
			// Scrolling one flow width moves the dot by one spacing of 3r; e.g. r=4, viewWidth 480
			// and offset 960 give cx=24, over the third dot.
			cx = (scrollPosition * (2 * radius + radius)) / viewWidth;
		}

		canvas.drawCircle(cx + (left + radius) + margin, top + radius, radius, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	public void setFillColor(int color) {
		fillPaint.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		strokePaint.setColor(color);
		invalidate();
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		startFadeOut();
		viewFlow = view;
		// The width can still be 0 if the flow is not laid out yet; onScrolled refreshes it later.
		viewWidth = viewFlow.getWidth();
		invalidate();
	}
}
