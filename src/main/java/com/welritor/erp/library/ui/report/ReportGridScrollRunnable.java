/*
 * One scroll animation step for ReportGrid: while computeScrollOffset returns true it copies the
 * scroller's position into offsetX and offsetY, redraws and reposts scrollRunnable, stopping once
 * it returns false.
 */
package com.welritor.erp.library.ui.report;

class ReportGridScrollRunnable implements Runnable {
    final ReportGrid grid;

    ReportGridScrollRunnable(ReportGrid grid) {
        this.grid = grid;
    }

    @Override
    public void run() {
        if (grid.scroller.computeScrollOffset()) {
            grid.offsetX = grid.scroller.getCurrX();
            grid.offsetY = grid.scroller.getCurrY();
            grid.invalidate();
            grid.scrollHandler.post(grid.scrollRunnable);
        }
    }
}
