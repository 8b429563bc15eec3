/*
 * Lays out a label and an optional right-aligned value in a 48dp row, plus one pixel when a
 * divider is drawn. onMeasure sets the size itself and measures both children: the value first,
 * capped at half the free width, then the label gets the rest. setText hides the value;
 * setTextAndValue shows it, or hides it when the value is null. Both request a layout, since the
 * divider and the value's visibility change the measurement.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * A 48dp settings row: the text on the left, an optional grey value on the right and an
 * optional divider under it.
 */
public class TextSettingsCell extends FrameLayout {

    /**
     * Static, so every instance shares the divider Paint; the first constructor call creates it.
     */
    private static Paint paint;

    private final TextView textView;
    private final TextView valueTextView;
    private boolean needDivider;

    public TextSettingsCell(Context context) {
        super(context);
        if (paint == null) {
            paint = new Paint();
            paint.setColor(0xffd9d9d9);
            paint.setStrokeWidth(1);
        }

        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // MATCH_PARENT here is overridden by onMeasure, which gives the label an exact width that
        // excludes the value.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 17, 0, 17, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(0xff757575);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setLines(1);
        valueTextView.setMaxLines(1);
        valueTextView.setSingleLine(true);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP, 17, 0, 17, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setMeasuredDimension is called instead of super.onMeasure, so the children's sizes come
        // only from the measure calls below.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = AndroidUtilities.dp(48) + (needDivider ? 1 : 0);
        setMeasuredDimension(width, height);

        // The 34dp is the two 17dp side margins the children were added with.
        int availableWidth = width - getPaddingLeft() - getPaddingRight() - AndroidUtilities.dp(34);
        int valueWidth = availableWidth / 2;
        // An INVISIBLE value is not measured, and the label then takes the whole available width.
        if (valueTextView.getVisibility() == VISIBLE) {
            valueTextView.measure(MeasureSpec.makeMeasureSpec(valueWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The 8dp keeps a gap between the label's end and the value.
        int valueUsed = valueTextView.getVisibility() == VISIBLE ? valueTextView.getMeasuredWidth() + AndroidUtilities.dp(8) : 0;
        // Example at density 3 with no padding and width 1080: available is 1080 - 102 = 978, the
        // value may take up to 489; if it measures 300, valueUsed is 324 and the label gets 654.
        // Math.max stops a negative width when the row is very narrow.
        textView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, availableWidth - valueUsed), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setText(String text, boolean divider) {
        textView.setText(text);
        // INVISIBLE rather than GONE, yet onMeasure then skips the value, so the label spans the
        // full width.
        valueTextView.setVisibility(INVISIBLE);
        needDivider = divider;
        setWillNotDraw(!divider);
        requestLayout();
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        // A null value hides the value view and keeps its old text.
        if (value != null) {
            valueTextView.setText(value);
            valueTextView.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(INVISIBLE);
        }
        needDivider = divider;
        setWillNotDraw(!divider);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            canvas.drawLine(getPaddingLeft() + AndroidUtilities.dp(17), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
        }
    }
}
