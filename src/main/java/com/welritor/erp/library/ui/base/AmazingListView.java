package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of sections whose current section header stays pinned at the top while its items scroll
 * by; the next section's first row pushes it up and out. The adapter must be a
 * SectionedListAdapter, which binds the pinned header through bindItemView.
 */
public class AmazingListView extends ListView {

    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    private SectionedListAdapter sectionedAdapter;

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view drawn pinned at the top; it is bound like a section's first row.
     */
    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedListAdapter ? (SectionedListAdapter) adapter : null;
        if (sectionedAdapter != null) {
            setOnScrollListener(sectionedAdapter);
        }
        super.setAdapter(adapter);
    }

    /**
     * Places the pinned header for the first visible position.
     */
    void configureHeaderView(int position) {
        if (headerView == null || sectionedAdapter == null) {
            return;
        }
        int type = sectionedAdapter.getSectionItemType(position);
        if (type == 0) {
            headerVisible = false;
            return;
        }
        sectionedAdapter.bindItemView(headerView, position, type);
        int y = 0;
        if (type == 2) {
            View firstView = getChildAt(0);
            if (firstView != null && firstView.getBottom() < headerHeight) {
                y = firstView.getBottom() - headerHeight;
            }
        }
        if (headerView.getTop() != y || headerView.isLayoutRequested()) {
            headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerHeight = headerView.getMeasuredHeight();
            headerView.layout(0, y, headerWidth, y + headerHeight);
        }
        headerVisible = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
