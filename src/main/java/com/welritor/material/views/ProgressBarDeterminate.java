package com.welritor.material.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welritor.material.util.LayoutUtils;

/**
 * Flat horizontal progress bar. The track is the background color at a quarter of its opacity and
 * the filled part, from the left edge, is the background color itself.
 */
public class ProgressBarDeterminate extends View {

  protected int max = 100;
  protected int min = 0;
  protected int progress = 0;
  protected int backgroundColor = 0xFF1E88E5;
  protected final Paint paint = new Paint();

  public ProgressBarDeterminate(Context context) {
    this(context, null);
  }

  public ProgressBarDeterminate(Context context, AttributeSet attrs) {
    super(context, attrs);
    setMinimumHeight(LayoutUtils.dpToPx(3, getResources()));
  }

  public void setMax(int max) {
    this.max = max;
    invalidate();
  }

  public void setMin(int min) {
    this.min = min;
    invalidate();
  }

  /**
   * Values outside min..max are clamped, so 150 of 0..100 shows a full bar.
   */
  public void setProgress(int progress) {
    this.progress = Math.max(min, Math.min(max, progress));
    invalidate();
  }

  @Override
  public void setBackgroundColor(int color) {
    backgroundColor = color;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setColor(Color.argb(Color.alpha(backgroundColor) / 4, Color.red(backgroundColor),
        Color.green(backgroundColor), Color.blue(backgroundColor)));
    canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    if (max > min) {
      paint.setColor(backgroundColor);
      canvas.drawRect(0, 0, getWidth() * (progress - min) / (float) (max - min), getHeight(), paint);
    }
  }
}
