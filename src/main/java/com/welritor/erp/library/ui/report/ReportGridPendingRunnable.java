/*
 * Deferred tap check for ReportGrid: unless pendingCanceled is set, it takes pendingEvent, clears
 * the field so the event isn't reused, and redraws when pendingCheckForTap returns true.
 */
package com.welritor.erp.library.ui.report;

import android.view.MotionEvent;

class ReportGridPendingRunnable implements Runnable {
    final ReportGrid grid;

    ReportGridPendingRunnable(ReportGrid grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        if (!grid.pendingCanceled) {
            MotionEvent e = grid.pendingEvent;
            grid.pendingEvent = null;

            if (grid.pendingCheckForTap(e)) {
                grid.invalidate();
            }
        }
    }
}
