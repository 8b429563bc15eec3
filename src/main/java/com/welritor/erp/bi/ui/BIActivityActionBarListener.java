/*
 * Forwards clicks on the drawer's action-bar items to the owning BIActivity, which does all the
 * work. Any id outside -1 to 2 falls through every branch and is ignored.
 */
package com.welritor.erp.bi.ui;

import com.welritor.android.ui.ActionBar.ActionBar;

class BIActivityActionBarListener extends ActionBar.ActionBarMenuOnItemClick {
    final BIActivity activity;

    BIActivityActionBarListener(BIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        // -1 closes the drawer. 0 adds a report, 1 deletes the template, 2
        // saves it.
        if (id == -1) {
            activity.closeDrawer();
        } else if (id == 0) {
            activity.showAddReportDialog();
        } else if (id == 1) {
            activity.deleteTemplate();
        } else if (id == 2) {
            activity.saveTemplateOrPrompt();
        }
    }
}
