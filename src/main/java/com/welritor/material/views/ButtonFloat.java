package com.welritor.material.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welritor.erp.extend.R;
import com.welritor.material.util.LayoutUtils;

/**
 * Round floating button with an icon in its center. A tap starts a ripple at the touch point; the
 * click listener fires when the ripple has filled the button, or at once when clickAfterRipple is
 * false.
 */
public class ButtonFloat extends RelativeLayout {

  // Sizes in dp: the button is 2 * sizeRadius wide and tall, the icon sizeIcon square.
  protected int sizeRadius = 28;
  protected int sizeIcon = 24;

  // Pixels the ripple radius grows per frame, and the divisor of the height that gives the
  // starting radius.
  protected float rippleSpeed;
  protected int rippleSize;

  protected int backgroundColor = 0xFF1E88E5;
  protected ImageView icon;
  protected OnClickListener onClickListener;
  protected boolean clickAfterRipple = true;

  // Ripple center and radius; x == -1 means no ripple is running.
  protected float x = -1;
  protected float y = -1;
  protected float radius = -1;

  public ButtonFloat(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    setDefaultProperties();

    icon = new ImageView(context);
    icon.setAdjustViewBounds(true);
    icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    if (attrs != null) {
      int iconResource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
      if (iconResource != 0) {
        icon.setImageResource(iconResource);
      }
    }
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        LayoutUtils.dpToPx(sizeIcon, getResources()), LayoutUtils.dpToPx(sizeIcon, getResources()));
    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    addView(icon, lp);
  }

  protected void setDefaultProperties() {
    rippleSpeed = LayoutUtils.dpToPx(2, getResources());
    rippleSize = 3;
    setMinimumHeight(LayoutUtils.dpToPx(sizeRadius * 2, getResources()));
    setMinimumWidth(LayoutUtils.dpToPx(sizeRadius * 2, getResources()));
    setBackgroundResource(R.drawable.background_button_float);
    setBackgroundColor(backgroundColor);
  }

  /**
   * The ripple color: the background color 30 steps darker in each channel, half transparent.
   */
  protected int makePressColor() {
    int r = Math.max(((backgroundColor >> 16) & 0xFF) - 30, 0);
    int g = Math.max(((backgroundColor >> 8) & 0xFF) - 30, 0);
    int b = Math.max((backgroundColor & 0xFF) - 30, 0);
    return Color.argb(128, r, g, b);
  }

  @Override
  public void setBackgroundColor(int color) {
    backgroundColor = color;
    // The shape keeps its round outline and takes the new fill color.
    Drawable background = getBackground();
    if (background != null) {
      background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
  }

  @Override
  public void setOnClickListener(OnClickListener listener) {
    onClickListener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    if (event.getAction() == MotionEvent.ACTION_UP && x == -1) {
      // A release inside the button starts a ripple at the release point.
      if (event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight()) {
        x = event.getX();
        y = event.getY();
        radius = getHeight() / rippleSize;
        if (onClickListener != null && !clickAfterRipple) {
          onClickListener.onClick(this);
        }
        invalidate();
      }
    }
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (x != -1 && getWidth() > 0 && getHeight() > 0) {
      // The ripple is cut to the round button shape.
      Path circle = new Path();
      circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
      canvas.save();
      canvas.clipPath(circle);
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(makePressColor());
      canvas.drawCircle(x, y, radius, paint);
      canvas.restore();

      radius += rippleSpeed;
      // The ripple ends once it covers the whole button; only then does a delayed click fire.
      if (radius >= Math.hypot(getWidth(), getHeight())) {
        x = -1;
        y = -1;
        radius = getHeight() / rippleSize;
        if (onClickListener != null && clickAfterRipple) {
          onClickListener.onClick(this);
        }
      }
      invalidate();
    }
  }
}
