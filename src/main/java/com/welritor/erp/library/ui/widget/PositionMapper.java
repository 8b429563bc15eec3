/*
 * Contract that maps a raw position and places a child between top and bottom.
 */
package com.welritor.erp.library.ui.widget;

import android.view.View;

public interface PositionMapper {
    int computePosition(int rawPosition);

    void layoutChild(View child, int top, int bottom);
}
