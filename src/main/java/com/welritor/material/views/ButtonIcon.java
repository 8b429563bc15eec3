/*
 * ButtonFloat variant with a transparent background. Its ripple is painted in backgroundColor and
 * is always centred. onDraw grows the circle a little each frame and calls invalidate to draw the
 * next one until the circle reaches the view's half width. It then resets the ripple and, if
 * clickAfterRipple is set, calls onClickListener. x equal to -1 means no ripple is running.
 */
package com.welritor.material.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welritor.material.util.LayoutUtils;

public class ButtonIcon extends ButtonFloat {

  public ButtonIcon(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    try {
      // setBackground is used above SDK 16. Older versions use setBackgroundDrawable, and so does
      // the catch below when the method is missing at runtime.
      if (Build.VERSION.SDK_INT > 16) {
        setBackground(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
      } else {
        setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
      }
    } catch (java.lang.NoSuchMethodError exception) {
      setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }
    rippleSpeed = LayoutUtils.dpToPx(2, getResources());
    // onDraw divides the height by rippleSize to get the starting radius. At density 2 this is 10
    // px, so a 100 px tall button starts at a radius of 10.
    rippleSize = LayoutUtils.dpToPx(5, getResources());
  }

  @Override
  protected int makePressColor() {
    // The ripple is drawn in the background colour itself.
    return backgroundColor;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (x != -1) {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(makePressColor());
      canvas.drawCircle(x, y, radius, paint);

      // The radius grows by rippleSpeed per frame, but only while it is above the starting radius.
      if (radius > getHeight() / rippleSize) {
        radius += rippleSpeed;
      }

      // The ripple ends just before touching the sides. For example, with width 96 and speed 4 it
      // stops once the radius reaches 44.
      if (radius >= getWidth() / 2 - rippleSpeed) {
        x = -1;
        y = -1;
        radius = getHeight() / rippleSize;

        // With clickAfterRipple set, the click is delivered only after the ripple finishes.
        if (onClickListener != null && clickAfterRipple) {
          onClickListener.onClick(this);
        }
      }

      invalidate();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean touch = super.onTouchEvent(event);
    // Whatever point was touched, a running ripple is moved to the centre of the view.
    if (x != -1) {
      x = getWidth() / 2;
      y = getHeight() / 2;
    }
    return touch;
  }
}
