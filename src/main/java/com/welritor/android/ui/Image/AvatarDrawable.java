package com.welritor.android.ui.Image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.welritor.android.AndroidUtilities;

/**
 * A round avatar placeholder: a circle in the given colour with the first letter of the name in
 * white.
 */
public class AvatarDrawable extends Drawable {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String letter = "";
    private boolean smallStyle;

    public AvatarDrawable() {
        circlePaint.setColor(0xff999999);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The small style draws a smaller letter, for avatars of list rows.
     */
    public void setSmallStyle(boolean value) {
        smallStyle = value;
    }

    public void setColor(int color) {
        circlePaint.setColor(color);
        invalidateSelf();
    }

    /**
     * Takes the letter from the name.
     */
    public void setInfo(String name) {
        letter = TextUtils.isEmpty(name) ? "" : name.trim().substring(0, Math.min(1, name.trim().length())).toUpperCase();
        invalidateSelf();
    }

    /**
     * The id does not change the look; the letter comes from the name.
     */
    public void setInfo(int id, String name) {
        setInfo(name);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
        if (letter.length() > 0) {
            textPaint.setTextSize(smallStyle ? AndroidUtilities.dp(14) : radius);
            textPaint.getTextBounds(letter, 0, letter.length(), textBounds);
            canvas.drawText(letter, bounds.exactCenterX(), bounds.exactCenterY() + textBounds.height() / 2f, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
