/*
 * Paints a flat 0xfff0f0f0 fill; onMeasure forces only the height, so the width still comes from
 * the parent's spec.
 */
package com.welritor.android.ui.cells;

import android.content.Context;
import android.view.View;

import com.welritor.android.AndroidUtilities;

/**
 * A 12dp grey gap between two sections of a list.
 */
public class ShadowSectionCell extends View {

    public ShadowSectionCell(Context context) {
        super(context);
        setBackgroundColor(0xfff0f0f0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through untouched, so the parent alone decides the width.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(12), MeasureSpec.EXACTLY));
    }
}
