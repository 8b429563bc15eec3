/*
 * Shows a label on the left and a coloured value on the right, draws a small downward triangle
 * beside the value when needArrow is set, and can draw a divider along the bottom. setTextAndValue
 * sets all four inputs at once; it requests a layout because the divider changes the height, and
 * invalidates because the arrow and divider are drawn in onDraw. The row is always 48dp high, plus
 * one pixel with a divider.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * A 48dp settings row whose value is picked elsewhere: the text on the left, the chosen value on
 * the right, followed by a small arrow that marks the row as selectable.
 */
public class TextSettingSelectCell extends FrameLayout {

    /**
     * Both paints are static and created together by the first constructor call, so the single
     * null check on paint covers arrowPaint too.
     */
    private static Paint paint;
    private static Paint arrowPaint;

    private final TextView textView;
    private final TextView valueTextView;
    private final Path arrowPath = new Path();
    private boolean needDivider;
    private boolean needArrow;

    public TextSettingSelectCell(Context context) {
        super(context);
        if (paint == null) {
            paint = new Paint();
            paint.setColor(0xffd9d9d9);
            paint.setStrokeWidth(1);
            arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            arrowPaint.setColor(0xff9e9e9e);
            arrowPaint.setStyle(Paint.Style.FILL);
        }
        // Drawing stays on for every instance, because the arrow can be wanted even when there is
        // no divider.
        setWillNotDraw(false);

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 17, 0, 17, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(0xff3f51b5);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setSingleLine(true);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The 120dp left margin keeps the value clear of the label's area; the 32dp right margin
        // leaves room for the arrow drawn in onDraw.
        addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP, 120, 0, 32, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48dp plus one pixel for the divider row, whatever height the parent offers.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    /**
     * Sets the label and the chosen value; needArrow shows the selection arrow, divider the line
     * under the row.
     */
    public void setTextAndValue(String text, String value, boolean needArrow, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        this.needArrow = needArrow;
        needDivider = divider;
        // requestLayout covers the height change from the divider; invalidate redraws the arrow
        // and divider even when the size stays the same.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needArrow) {
            // The arrow's right tip sits 14dp in from the right padding edge, inside the value's
            // 32dp right margin.
            float right = getWidth() - getPaddingRight() - AndroidUtilities.dp(14);
            float cy = getHeight() / 2f;
            float half = AndroidUtilities.dp(4);
            // One Path object is reused; reset clears the previous frame's triangle before the new
            // points are added.
            arrowPath.reset();
            // The triangle spans 2*half wide and half high, centred on cy: with half = 4dp, the
            // top edge runs from right - 8dp to right at cy - 2dp, and the tip is at right - 4dp,
            // cy + 2dp, so it points down.
            arrowPath.moveTo(right - 2 * half, cy - half / 2);
            arrowPath.lineTo(right, cy - half / 2);
            arrowPath.lineTo(right - half, cy + half / 2);
            arrowPath.close();
            canvas.drawPath(arrowPath, arrowPaint);
        }
        if (needDivider) {
            // The line starts 17dp in, under the label's left margin, at the last pixel row.
            canvas.drawLine(getPaddingLeft() + AndroidUtilities.dp(17), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
        }
    }
}
