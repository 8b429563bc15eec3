/*
 * Shows one centred block of grey 13dp text; with no onMeasure override, the row's height is the
 * text plus its 19dp top and bottom margins.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;

/**
 * A centred line of small grey information text.
 */
public class TextInfoCell extends FrameLayout {

    private final TextView textView;

    public TextInfoCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(0xff999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // CENTER also centres each line of wrapped text, not only the block.
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 0);
        // The 17dp side margins bound the wrap width; the 19dp vertical margins make the padding
        // around the text.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 17, 19, 17, 19));
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
