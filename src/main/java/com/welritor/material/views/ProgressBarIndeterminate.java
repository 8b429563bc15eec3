package com.welritor.material.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;

/**
 * Flat progress bar with no known amount: a segment a third of the width runs from the left edge
 * to the right edge over and over while the bar is shown.
 */
public class ProgressBarIndeterminate extends ProgressBarDeterminate {

  // Milliseconds one pass of the segment takes.
  private static final int CYCLE_MILLIS = 1200;

  public ProgressBarIndeterminate(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    paint.setColor(Color.argb(Color.alpha(backgroundColor) / 4, Color.red(backgroundColor),
        Color.green(backgroundColor), Color.blue(backgroundColor)));
    canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

    float fraction = (SystemClock.uptimeMillis() % CYCLE_MILLIS) / (float) CYCLE_MILLIS;
    float segment = getWidth() / 3f;
    // The segment enters from beyond the left edge and leaves beyond the right one.
    float left = -segment + fraction * (getWidth() + segment);
    paint.setColor(backgroundColor);
    canvas.drawRect(left, 0, left + segment, getHeight(), paint);
    if (getVisibility() == VISIBLE) {
      postInvalidateOnAnimation();
    }
  }
}
