/*
 * Fills the row with the same 0xfff0f0f0 gap colour and shows left-aligned grey text; the row is
 * as high as the wrapped text plus 10dp above and 17dp below.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;

/**
 * An explanation under a section: grey text on the grey background between sections.
 */
public class TextInfoPrivacyCell extends FrameLayout {

    private final TextView textView;

    public TextInfoPrivacyCell(Context context) {
        super(context);
        setBackgroundColor(0xfff0f0f0);
        textView = new TextView(context);
        textView.setTextColor(0xff808080);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.LEFT);
        textView.setPadding(0, 0, 0, 0);
        // MATCH_PARENT width inside 17dp margins makes long text wrap at those margins instead of
        // widening the row.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 17, 10, 17, 17));
    }

    /**
     * Takes a CharSequence, so spans such as links or styles set on it reach the TextView.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
