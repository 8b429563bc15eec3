/*
 * Passes both constructors straight to FrameLayout and adds no behaviour.
 */
package com.welritor.android.ui.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout for cells built in code.
 */
public class FrameLayoutFixed extends FrameLayout {

    public FrameLayoutFixed(Context context) {
        super(context);
    }

    /**
     * Used when inflated from XML attributes.
     */
    public FrameLayoutFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
