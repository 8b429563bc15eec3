/*
 * Shows a label with a smaller grey detail 35dp from the top, and can draw a hairline divider
 * along the bottom. In single-line mode both texts end in an ellipsis and onMeasure fixes the
 * height at 64dp, plus one pixel for the divider. setMultilineDetail switches the detail to
 * wrapping and makes onMeasure pass an unspecified height, so the FrameLayout takes its height
 * from the children. Both setters request a layout, because either can change the measured height.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * A settings row of two lines: the text, and a grey detail value under it. A multi-line detail
 * wraps and makes the row as high as it needs; otherwise the row is 64dp.
 */
public class TextDetailSettingsCell extends FrameLayout {

    /**
     * Static, so every instance shares the divider Paint; the first constructor call creates it.
     */
    private static Paint paint;

    private final TextView textView;
    private final TextView valueTextView;
    private boolean needDivider;
    private boolean multiline;

    public TextDetailSettingsCell(Context context) {
        this(context, null);
    }

    public TextDetailSettingsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        textView.setGravity(Gravity.LEFT | Gravity.TOP);
        // The 10dp top margin sets the label's baseline area; the detail below starts at 35dp,
        // leaving room for the 16dp label.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 17, 10, 17, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(0xff8a8a8a);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueTextView.setGravity(Gravity.LEFT | Gravity.TOP);
        valueTextView.setLines(1);
        valueTextView.setMaxLines(1);
        valueTextView.setSingleLine(true);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setPadding(0, 0, 0, 0);
        // Placed by a 35dp top margin rather than stacked after the label, so the label never
        // pushes it down.
        addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 17, 35, 17, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!multiline) {
            // Fixed height: 64dp of content plus one pixel when a divider is drawn at the bottom
            // row.
            super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(64) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
        } else {
            // UNSPECIFIED lets FrameLayout size itself to its tallest child, which is the wrapped
            // detail plus its 35dp top margin and 12dp bottom padding.
            super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * Lets the detail wrap over several lines.
     */
    public void setMultilineDetail(boolean value) {
        multiline = value;
        if (value) {
            valueTextView.setLines(0);
            valueTextView.setMaxLines(0);
            valueTextView.setSingleLine(false);
            valueTextView.setEllipsize(null);
            // The bottom padding gives the wrapped detail 12dp of space under its last line, since
            // the row's height now follows the text.
            valueTextView.setPadding(0, 0, 0, AndroidUtilities.dp(12));
        } else {
            // Restores the same single-line settings the constructor applies.
            valueTextView.setLines(1);
            valueTextView.setMaxLines(1);
            valueTextView.setSingleLine(true);
            valueTextView.setEllipsize(TextUtils.TruncateAt.END);
            valueTextView.setPadding(0, 0, 0, 0);
        }
        // Needed because the measure branch in onMeasure depends on multiline.
        requestLayout();
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        needDivider = divider;
        // With willNotDraw set, onDraw is skipped, so the divider only appears when divider is
        // true.
        setWillNotDraw(!divider);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The line starts 17dp in, under the texts' left margin, at the last pixel row.
            canvas.drawLine(getPaddingLeft() + AndroidUtilities.dp(17), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
        }
    }
}
