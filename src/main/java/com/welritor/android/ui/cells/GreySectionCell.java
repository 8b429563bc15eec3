/*
 * Builds a FrameLayout with a light grey fill and one TextView inset 17 at each side and 10 above
 * and below; setText replaces its text.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;

/**
 * A note under a section, in small grey text on the grey background between sections.
 */
public class GreySectionCell extends FrameLayout {

    private final TextView textView;

    public GreySectionCell(Context context) {
        super(context);
        setBackgroundColor(0xfff0f0f0);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(0xff757575);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The text view wraps its height, so a note of several lines makes the row taller.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 17, 10, 17, 10));
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
