package com.welritor.android.ui.cells;

import android.content.Context;
import android.view.View;

import com.welritor.android.AndroidUtilities;

/**
 * An 8dp blank gap that separates groups of items in a list.
 */
public class SectionCell extends View {

    public SectionCell(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(8), MeasureSpec.EXACTLY));
    }
}
