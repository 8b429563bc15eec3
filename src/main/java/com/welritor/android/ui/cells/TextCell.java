package com.welritor.android.ui.cells;

import android.content.Context;
import android.widget.FrameLayout;

import com.welritor.android.AndroidUtilities;

/**
 * A 48dp list row; a FrameLayout, so that a selector can be laid over it as the foreground.
 */
public class TextCell extends FrameLayout {

    public TextCell(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48), MeasureSpec.EXACTLY));
    }
}
