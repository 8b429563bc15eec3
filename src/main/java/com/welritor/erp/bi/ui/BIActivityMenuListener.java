/*
 * Turns report-view menu clicks into BIActivity calls or layout changes on its split
 * reportContainer. ChartLoadCallback fills that container's left pane with the chart and its right
 * pane with the data grid.
 */
package com.welritor.erp.bi.ui;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.bi.ui.components.SplitOrientation;

/**
 * Maps report-view menu ids to BIActivity actions; -1 opens the report list drawer.
 */
class BIActivityMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final BIActivity activity;

    BIActivityMenuListener(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.openDrawer();
        } else if (id == 1) {
            activity.shareChart();
        } else if (id == 2) {
            // Ids 2 and 3 show a single pane, the chart or the grid. Ids 4 and 6 only switch the
            // orientation, while 5 and 7 set the orientation together with the fixed value 65.
            activity.reportContainer.showLeftOnly();
        } else if (id == 3) {
            activity.reportContainer.showRightOnly();
        } else if (id == 4) {
            activity.reportContainer.setSplitOrientation(SplitOrientation.VERTICAL);
        } else if (id == 5) {
            activity.reportContainer.setSplit(SplitOrientation.VERTICAL, 65);
        } else if (id == 6) {
            activity.reportContainer.setSplitOrientation(SplitOrientation.HORIZONTAL);
        } else if (id == 7) {
            activity.reportContainer.setSplit(SplitOrientation.HORIZONTAL, 65);
        }
    }
}
