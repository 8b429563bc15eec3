/*
 * Wraps one grey TextView with 17 side and 12 vertical insets; setText takes a CharSequence, so
 * styled text passes through unchanged.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;

/**
 * A hint for the user, in grey text that may carry spans (icons, bold parts).
 */
public class HelperTextCell extends FrameLayout {

    private final TextView textView;

    public HelperTextCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(0xff757575);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The text view wraps its height, so a hint of several lines makes the cell taller.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 17, 12, 17, 12));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
