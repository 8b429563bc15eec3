/*
 * Draws a three-line menu icon. Three white horizontal lines, each 18dp long and 2dp thick, sit
 * 5dp apart and are centred in the drawable's bounds. The intrinsic size is 24dp square, so in
 * 24dp bounds the lines fall at 7, 12 and 17dp from the top.
 */
package com.welritor.android.ui.ActionBar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.welritor.android.AndroidUtilities;

/**
 * The three-line menu icon, drawn in white, for a back button that opens a drawer.
 */
public class MenuDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MenuDrawable() {
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().centerX();
        float cy = getBounds().centerY();
        // Half the line length: each line runs from cx - 9dp to cx + 9dp, 18dp in all.
        float half = AndroidUtilities.dp(9);
        float gap = AndroidUtilities.dp(5);
        canvas.drawLine(cx - half, cy - gap, cx + half, cy - gap, paint);
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        canvas.drawLine(cx - half, cy + gap, cx + half, cy + gap, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Applied to the paint, so it replaces the opaque white's alpha for all three lines.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the lines are painted and the rest of the bounds stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return AndroidUtilities.dp(24);
    }

    @Override
    public int getIntrinsicHeight() {
        return AndroidUtilities.dp(24);
    }
}
