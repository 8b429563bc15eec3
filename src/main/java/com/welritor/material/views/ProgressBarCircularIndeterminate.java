/*
 * Draws a spinner as a round-capped arc stroked in the stored color. Each onDraw works out the
 * start angle and sweep from the uptime clock, so the motion follows time rather than frame count,
 * and then asks for another frame while the view is visible.
 */
package com.welritor.material.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.welritor.material.util.LayoutUtils;

/**
 * Spinning circular progress indicator: an arc of the background color that turns once a second
 * and grows and shrinks as it turns.
 */
public class ProgressBarCircularIndeterminate extends View {

  private int backgroundColor = 0xFF1E88E5;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();

  public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
    super(context, attrs);
    setMinimumHeight(LayoutUtils.dpToPx(32, getResources()));
    setMinimumWidth(LayoutUtils.dpToPx(32, getResources()));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  @Override
  public void setBackgroundColor(int color) {
    // Only the arc color changes; the view's own background is left as it is.
    backgroundColor = color;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float stroke = LayoutUtils.dpToPx(3, getResources());
    float size = Math.min(getWidth(), getHeight());
    // Each side of the centered square is inset by the stroke width, so the stroke, which is
    // centered on the path, stays inside the view.
    bounds.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
        (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
    paint.setStrokeWidth(stroke);
    paint.setColor(backgroundColor);

    long now = SystemClock.uptimeMillis();
    // For example, now ending in 250 ms gives a start of 90 degrees.
    float start = (now % 1000) * 360 / 1000f;
    // The sweep runs from 20 to 280 degrees and back every two seconds.
    float phase = (now % 2000) / 2000f;
    // Phase 0.25 gives 20 + 260 × 0.5 = 150 degrees.
    float sweep = 20 + 260 * (phase < 0.5f ? phase * 2 : (1 - phase) * 2);
    canvas.drawArc(bounds, start, sweep, false, paint);
    if (getVisibility() == VISIBLE) {
      postInvalidateOnAnimation();
    }
  }
}
