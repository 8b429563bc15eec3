/*
 * Connects a ViewDragHelper to a SlidingUpPanelLayout. Only a child whose LayoutParams are
 * slideable can be grabbed, and none while dragLocked is set. The child's top is kept between the
 * top padding and that padding plus slideRange, and each move is passed to onPanelDragged. On
 * release the child settles at one of those two ends. When dragging goes idle, a slideOffset of
 * exactly 1 counts as collapsed and anything else as expanded.
 */
package com.welritor.erp.library.ui.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class SlidingPanelDragCallback extends ViewDragHelper.Callback {

    final SlidingUpPanelLayout panel;

    SlidingPanelDragCallback(SlidingUpPanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        if (panel.dragLocked)
            return false;

        return ((SlidingUpPanelLayout.LayoutParams) child.getLayoutParams()).slideable;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        if (panel.dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            // the view stopped dragging

            if (panel.slideOffset == 1) { // if closed
                // Only the collapsed branch disables children and updates obscured views before
                // dispatching.
                panel.setChildrenEnabled(false);
                panel.updateObscuredViews();
                panel.dispatchPanelCollapsed(panel.slideableView);
                panel.collapsed = true;
            } else { // if anything else but closed
                panel.dispatchPanelExpanded(panel.slideableView);
                panel.collapsed = false;
            }
        }
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // ViewDragHelper uses this range in its touch-slop check and to scale settle durations.
        return panel.slideRange;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        panel.handlePanelCaptured();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        int target = panel.getPaddingTop();
        // Downward velocity always collapses and upward always expands; with zero velocity the
        // panel collapses past half. For example, padding 10, range 300, offset 0.6 gives target
        // 310.
        if ((yvel > 0) || (yvel == 0 && panel.slideOffset > 0.5f))
            target += panel.slideRange;

        // Settling keeps the current left and moves only vertically.
        panel.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), target);
        panel.invalidate();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        panel.onPanelDragged(top);
        panel.invalidate();
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        final int collapsedTop = panel.getPaddingTop();
        final int expandedTop = collapsedTop + panel.slideRange;
        // E.g. padding 10 and range 300 clamp a proposed top of 400 to 310 and a top of 0 to 10.
        return Math.min(Math.max(top, collapsedTop), expandedTop);
    }
}
