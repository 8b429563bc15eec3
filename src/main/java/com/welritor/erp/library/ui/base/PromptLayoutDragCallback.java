/*
 * A ViewDragHelper callback that lets a draggable child of PromptLayout slide vertically between
 * its resting top (padding plus top margin) and that top plus slideRange. Each move is pushed to
 * the layout through setPromptOffset, and a release snaps to one end. When the helper goes idle,
 * the layout learns whether the child settled at the top or away from it.
 */
package com.welritor.erp.library.ui.base;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class PromptLayoutDragCallback extends ViewDragHelper.Callback {
    final PromptLayout promptLayout;

    PromptLayoutDragCallback(PromptLayout promptLayout) {
        this.promptLayout = promptLayout;
    }

    @Override
    public int clampViewPositionVertical(final View child, final int top, final int dy) {
        final int paddingTop = promptLayout.getPaddingTop() + ((PromptLayout.LayoutParams) child.getLayoutParams()).topMargin;
        final int measuredHeight = promptLayout.slideRange;
        // Keeps the top between paddingTop (with the child's top margin) and paddingTop + slideRange. With padding 10 and range
        // 200, a drag to 250 yields 210.
        final int newTop = Math.min(Math.max(top, paddingTop), paddingTop + measuredHeight);
        return newTop;
    }

    @Override
    public int getViewVerticalDragRange(final View child) {
        return promptLayout.slideRange;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        promptLayout.onDragCaptured();
    }

    @Override
    public void onViewDragStateChanged(final int state) {
        // Reads the helper's current state rather than the argument; only the idle state triggers
        // a report.
        if (promptLayout.dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            // Only an offset of exactly 0 counts as the top. Any other offset is reported as
            // settled away.
            if (promptLayout.slideOffset == 0) {
                promptLayout.onSettledAtTop();
                promptLayout.dispatchSettledAtTop(promptLayout.slideableView);
                promptLayout.settledAtTop = true;
            } else {
                promptLayout.dispatchSettledAway(promptLayout.slideableView);
                promptLayout.settledAtTop = false;
            }
        }
    }

    @Override
    public void onViewPositionChanged(final View changedView, final int left, final int top,
                                      final int dx, final int dy) {
        // The raw top is passed on; setPromptOffset does any conversion.
        promptLayout.setPromptOffset(top);
        promptLayout.invalidate();
    }

    @Override
    public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {
        final int paddingTop = promptLayout.getPaddingTop() + ((PromptLayout.LayoutParams) releasedChild.getLayoutParams()).topMargin;
        int top = paddingTop;
        // Downward velocity always goes to the lower end and upward velocity to the top. With zero
        // velocity the offset decides: for example, slideOffset 0.7 settles at paddingTop +
        // slideRange.
        if (yvel > 0 || yvel == 0 && promptLayout.slideOffset > 0.5f) {
            top += promptLayout.slideRange;
        }
        promptLayout.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
        promptLayout.invalidate();
    }

    @Override
    public boolean tryCaptureView(final View child, final int pointerId) {
        // While dragLocked is set, no child can be captured, so dragging is disabled.
        if (promptLayout.dragLocked) {
            return false;
        }
        final PromptLayout.LayoutParams lp = (PromptLayout.LayoutParams) child.getLayoutParams();
        return lp.draggable;
    }
}
