/*
 * Shows a one-line label beside a Switch and can draw a hairline divider along the bottom.
 * setTextAndCheck sets the text, state and divider together: it turns drawing on only when a
 * divider is wanted, and requests a layout so the extra pixel of height takes effect. setChecked
 * later changes only the switch and leaves the row's size alone.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * A 48dp settings row with a switch on the right. The switch only shows the state: the list's
 * click handler toggles it with setChecked.
 */
public class TextCheckCell extends FrameLayout {

    /**
     * Static, so every TextCheckCell draws with one Paint; the first constructor call creates it.
     */
    private static Paint paint;

    private final TextView textView;
    private final Switch checkBox;
    private boolean needDivider;

    public TextCheckCell(Context context) {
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
        // The 76dp right margin keeps long labels clear of the switch, so they end in an ellipsis
        // before reaching it.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 17, 0, 76, 0));

        checkBox = new Switch(context);
        // With the switch neither clickable nor focusable, touches and focus go to the row itself.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 14, 0, 14, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The extra pixel is the row that onDraw's divider fills at getHeight() - 1, so the 48dp
        // of content stays whole.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        textView.setText(text);
        checkBox.setChecked(checked);
        needDivider = divider;
        // A FrameLayout with willNotDraw set skips onDraw, so the divider line is only drawn when
        // divider is true.
        setWillNotDraw(!divider);
        requestLayout();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The line starts 17dp in, under the label's left margin, and runs to the right
            // padding edge.
            canvas.drawLine(getPaddingLeft() + AndroidUtilities.dp(17), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
        }
    }
}
