/*
 * Builds its two TextViews in the constructor and styles them once; setKeyAndValue fills them and
 * turns drawing on only when a divider is wanted. The divider is a single line drawn in onDraw
 * along the bottom edge, indented from the left like the text.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * A row of two lines: the key, and the grey value under it, with an optional divider below. A
 * multi-line value wraps and makes the row as high as it needs.
 */
public class KeyValueCell extends LinearLayout {

    /**
     * Shared by every cell and created by the first constructor call, since all dividers are drawn
     * alike.
     */
    private static Paint paint;

    private final TextView keyView;
    private final TextView valueView;
    private boolean needDivider;

    public KeyValueCell(Context context) {
        this(context, false);
    }

    /**
     * A selectable value can be marked and copied by a long press.
     */
    public KeyValueCell(Context context, boolean valueSelectable) {
        super(context);
        if (paint == null) {
            paint = new Paint();
            paint.setColor(0xffd9d9d9);
            paint.setStrokeWidth(1);
        }
        setOrientation(VERTICAL);
        setMinimumHeight(AndroidUtilities.dp(64));

        keyView = new TextView(context);
        keyView.setTextColor(0xff212121);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        keyView.setSingleLine(true);
        keyView.setEllipsize(TextUtils.TruncateAt.END);
        keyView.setGravity(Gravity.LEFT);
        addView(keyView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 17, 10, 17, 0));

        valueView = new TextView(context);
        valueView.setTextColor(0xff8a8a8a);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueView.setGravity(Gravity.LEFT);
        // Only the value can be made selectable; the key never is.
        valueView.setTextIsSelectable(valueSelectable);
        addView(valueView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 17, 4, 17, 10));
        // Starts single-line with an ellipsis; setMultilineValue(true) lets long values wrap.
        setMultilineValue(false);
    }

    public void setMultilineValue(boolean multiline) {
        valueView.setSingleLine(!multiline);
        valueView.setEllipsize(multiline ? null : TextUtils.TruncateAt.END);
        // Layout is requested because the line count, and with it the row height, may change.
        requestLayout();
    }

    public void setKeyTextSize(float size) {
        // The size is in dip, like the 16 the constructor gives the key.
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setValueTextSize(float size) {
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setKeyAndValue(CharSequence key, CharSequence value, boolean divider) {
        keyView.setText(key);
        valueView.setText(value);
        needDivider = divider;
        // A LinearLayout skips onDraw while willNotDraw is set, so without a divider nothing is
        // drawn at all.
        setWillNotDraw(!divider);
        // Forces a redraw so that a divider added or removed shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Drawn at height minus one so the line stays inside the view; it starts at the left
            // padding plus the same 17 used for the text margins and ends at the right padding.
            canvas.drawLine(getPaddingLeft() + AndroidUtilities.dp(17), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
        }
    }
}
