package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the group of its first visible row pinned at the top. The
 * adapter must be a PositionMapper: computePosition gives 0 for no pinned header, 1 for a header
 * at the top and 2 for a header that the next group's header pushes up; layoutChild binds the
 * header to a position.
 */
public class GroupListView extends ListView {
    private View groupHeader;
    private boolean groupHeaderVisible;

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the pinned header from the given layout, which should match the adapter's own
     * section rows.
     */
    public void setGroupSectionResourceId(int layoutResId) {
        groupHeader = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (groupHeader != null) {
            measureChild(groupHeader, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (groupHeader != null) {
            groupHeader.layout(0, 0, groupHeader.getMeasuredWidth(), groupHeader.getMeasuredHeight());
        }
    }

    private void configureGroupHeader(int position) {
        ListAdapter adapter = getAdapter();
        if (groupHeader == null || !(adapter instanceof PositionMapper) || getChildCount() == 0) {
            groupHeaderVisible = false;
            return;
        }
        PositionMapper mapper = (PositionMapper) adapter;
        int state = mapper.computePosition(position);
        if (state == 0) {
            groupHeaderVisible = false;
            return;
        }
        int height = groupHeader.getMeasuredHeight();
        int top = 0;
        if (state == 2) {
            // The first row is the last of its group: the header rides up with that row's bottom.
            int bottom = getChildAt(0).getBottom();
            if (bottom < height) {
                top = bottom - height;
            }
        }
        mapper.layoutChild(groupHeader, position, position + 1);
        if (groupHeader.getTop() != top) {
            groupHeader.layout(0, top, groupHeader.getMeasuredWidth(), top + height);
        }
        groupHeaderVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        configureGroupHeader(getFirstVisiblePosition());
        if (groupHeaderVisible) {
            drawChild(canvas, groupHeader, getDrawingTime());
        }
    }
}
