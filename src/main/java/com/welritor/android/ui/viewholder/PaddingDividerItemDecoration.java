/*
 * Adds space around RecyclerView items. getItemOffsets grows each item's offsets by dividerSize on
 * the sides chosen by orientation, which starts as vertical and can be changed through the
 * chaining setter.
 */
package com.welritor.android.ui.viewholder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PaddingDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Matches the GRID value named in the orientation comment below; 0 and 1 have no named
     * constants.
     */
    public static final int GRID = 3;
    private int dividerSize;
    private int orientation;

    public PaddingDividerItemDecoration(int dividerSize) {
        this.dividerSize = dividerSize;
        setOrientation(1);
    }

    // orientation: 0 = horizontal, 1 = vertical, GRID = padding on all sides
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            outRect.bottom += dividerSize;
        } else if (orientation == 0) {
            outRect.right += dividerSize;
        } else if (orientation == GRID) {
            // With GRID and a dividerSize of 8, each side gets 8, so two neighbouring items are 16
            // apart while the list edges get only 8.
            outRect.top += dividerSize;
            outRect.bottom += dividerSize;
            outRect.left += dividerSize;
            outRect.right += dividerSize;
        }
    }

    public PaddingDividerItemDecoration setOrientation(int orientation) {
        // Any other value throws before the field changes, so orientation always holds 0, 1 or
        // GRID.
        if (orientation != 0 && orientation != 1 && orientation != GRID) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
        // Returning this lets construction and setOrientation(GRID) be chained in one expression.
        return this;
    }
}
