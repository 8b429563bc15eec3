/*
 * Shows a column name as a pill-shaped chip inside text. create builds a ChipDrawable, gives it
 * bounds equal to its intrinsic size and wraps it in a baseline-aligned ImageSpan. The drawable
 * works out its size from the text's width and font metrics plus padding, then paints a rounded
 * background and the text inside those bounds. Alpha and colour filters go to both paints, so the
 * chip fades or tints as one.
 */
package com.welritor.erp.library.ui.report;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.welritor.android.AndroidUtilities;

/**
 * A chip in the report search field naming the column the search is limited to: the column name
 * on a rounded grey background.
 */
public class ReportSearchSpan extends ImageSpan {
    private ReportSearchSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }

    public static ReportSearchSpan create(String columnName) {
        ChipDrawable drawable = new ChipDrawable(columnName);
        // Bounds are set here because ImageSpan takes the chip's width and height in the line from
        // them.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return new ReportSearchSpan(drawable);
    }

    private static final class ChipDrawable extends Drawable {
        private final String text;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int padding = AndroidUtilities.dp(6);

        ChipDrawable(String text) {
            // A null name draws an empty chip that is only the padding wide.
            this.text = text == null ? "" : text;
            textPaint.setColor(0xff212121);
            textPaint.setTextSize(AndroidUtilities.dp(14));
            backgroundPaint.setColor(0xffdddddd);
        }

        @Override
        public int getIntrinsicWidth() {
            // Text measuring 40.3 px rounds up to 41, then one padding is added on each side.
            return (int) Math.ceil(textPaint.measureText(text)) + padding * 2;
        }

        @Override
        public int getIntrinsicHeight() {
            Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
            // The font box plus one padding, split as half a padding above and half below the
            // text.
            return metrics.descent - metrics.ascent + padding;
        }

        @Override
        public void draw(Canvas canvas) {
            rect.set(getBounds());
            // A radius of half the height makes both ends full semicircles.
            float radius = rect.height() / 2;
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
            Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
            // ascent is negative, so subtracting it puts the tops of the glyphs half a padding
            // below the chip's top.
            float baseline = rect.top + padding / 2f - metrics.ascent;
            canvas.drawText(text, rect.left + padding, baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            textPaint.setAlpha(alpha);
            backgroundPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            textPaint.setColorFilter(colorFilter);
            backgroundPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the corners outside the rounded shape stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
