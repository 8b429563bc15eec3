/*
 * Draws a filled circle with an icon centred in it and, while progress is on, a ring around it.
 * With progress the circle shrinks by the ring's width so the ring fits inside the same bounds. A
 * determinate ring is a full circle; an indeterminate one is a 90° arc that advances 6° per frame
 * and schedules the next frame itself. Every setter invalidates, so changes show on the next draw.
 */
package com.welritor.android.ui.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round action button with an icon in the middle. While showProgress(true) is on, a ring
 * around the icon shows that work is under way; an indeterminate ring keeps turning.
 */
public class ProgressFabButton extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private Drawable icon;
    /**
     * The ring is 14% of the radius by default.
     */
    private float ringWidthRatio = 0.14f;
    private boolean indeterminate;
    private boolean progress;
    /**
     * Where the indeterminate arc begins, in degrees; onDraw advances it by 6 each frame and wraps
     * it at 360.
     */
    private float startAngle;

    public ProgressFabButton(Context context) {
        this(context, null);
    }

    public ProgressFabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xff3f51b5);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(0xff7986cb);
        setClickable(true);
    }

    public void setIcon(int resId) {
        icon = getResources().getDrawable(resId);
        invalidate();
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    /**
     * The width of the ring as a share of the button's radius, for example 0.2.
     */
    public void setRingWidth(float ratio) {
        ringWidthRatio = ratio;
        invalidate();
    }

    public void showProgress(boolean show) {
        progress = show;
        invalidate();
    }

    public boolean isProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the shorter side, so the button stays round in a non-square view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float ringWidth = radius * ringWidthRatio;
        // Example: in a 56px view, the radius is 28 and the ring 3.92, so the circle's radius is
        // 24.08 while progress is shown.
        float circleRadius = progress ? radius - ringWidth : radius;
        canvas.drawCircle(cx, cy, circleRadius, circlePaint);

        if (icon != null) {
            // A drawable with no intrinsic size, such as a colour, is drawn as a square whose side
            // equals the circle's radius.
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) circleRadius;
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) circleRadius;
            icon.setBounds((int) (cx - w / 2f), (int) (cy - h / 2f), (int) (cx + w / 2f), (int) (cy + h / 2f));
            icon.draw(canvas);
        }

        if (progress) {
            ringPaint.setStrokeWidth(ringWidth);
            float half = ringWidth / 2f;
            // The rectangle is inset by half the stroke so the ring's outer edge meets the view's
            // edge and is not clipped.
            ringRect.set(cx - radius + half, cy - radius + half, cx + radius - half, cy + radius - half);
            if (indeterminate) {
                // The arc is redrawn from the new angle each frame, so it turns for as long as
                // both progress and indeterminate stay on.
                canvas.drawArc(ringRect, startAngle, 90, false, ringPaint);
                startAngle = (startAngle + 6) % 360;
                // Schedules the next frame; this loop stops only when a draw finds progress or
                // indeterminate off.
                postInvalidateOnAnimation();
            } else {
                // A full 360° sweep with no change in angle, so nothing is scheduled.
                canvas.drawArc(ringRect, 0, 360, false, ringPaint);
            }
        }
    }
}
