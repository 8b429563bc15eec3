/*
 * Action bar handler for the report drawer: id -1 closes the end-side drawer, id 1 opens the
 * reference dialog, and any other id does nothing.
 */
package com.welritor.erp.library.ui.phone;

import android.view.Gravity;

import com.welritor.android.ui.ActionBar.ActionBar;

class ReportDrawerMenuListener extends ActionBar.ActionBarMenuOnItemClick {

    private final ReportContentActivity activity;

    /* package */ ReportDrawerMenuListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.drawerLayout.closeDrawer(Gravity.END);
        } else if (id == 1) {
            activity.showReferenceDialog();
        }
    }
}
