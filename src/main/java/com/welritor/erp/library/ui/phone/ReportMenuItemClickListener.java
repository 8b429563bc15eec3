/*
 * Dispatches report action bar items by id: -1 goes back, 0 loads the next page, 1 clears the grid
 * and reloads from the start, 3 opens the template editor, and 4 shows help. Other ids are
 * ignored.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.helper.RefreshLayoutHelper;

class ReportMenuItemClickListener extends ActionBar.ActionBarMenuOnItemClick {

    private final ReportContentActivity activity;

    /* package */ ReportMenuItemClickListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        } else if (id == 0) {
            // Ids 0 and 1 close an open search field before the data changes.
            if (activity.actionBar.isSearchFieldVisible()) {
                activity.actionBar.closeSearchField();
            }
            activity.loadNextPage();
        } else if (id == 1) {
            if (activity.actionBar.isSearchFieldVisible()) {
                activity.actionBar.closeSearchField();
            }
            activity.gridChart.clear();
            activity.reloadFromStart();
        } else if (id == 3) {
            // The editor opens only after dataLoaded is set, as ReportDataAckDelegate does on a
            // successful response; until then a toast is shown.
            if (!activity.dataLoaded) {
                RefreshLayoutHelper.showToast(activity, "未加载完成报表数据");
            } else {
                activity.openTemplateEditor();
            }
        } else if (id == 4) {
            activity.showHelp();
        }
    }
}
