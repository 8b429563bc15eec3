/*
 * Holds one single-line, accent-coloured label that fills the cell apart from 17 at each side and
 * 15 at the top; setText replaces it.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

/**
 * The title row of a section in a settings list: 40dp high, accent-coloured text at the bottom.
 */
public class HeaderCell extends FrameLayout {

    private final TextView textView;

    public HeaderCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(0xff3f51b5);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // Because the label fills the height and its gravity is bottom, the text sits at the
        // bottom of the 40dp row.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 17, 15, 17, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as offered but made exact, and the height is always dp(40) whatever
        // the parent asks, so the row never grows with the text.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(40), MeasureSpec.EXACTLY));
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
