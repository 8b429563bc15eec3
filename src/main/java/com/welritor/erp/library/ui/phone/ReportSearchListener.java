/*
 * Search box callbacks for the report. Collapsing clears both the filter chips and the grid's
 * filter, while expanding clears only the chips. Pressing search runs searchReport with the
 * trimmed text.
 */
package com.welritor.erp.library.ui.phone;

import android.widget.EditText;

import com.welritor.android.ui.ActionBar.ActionBarMenuItem;

class ReportSearchListener extends ActionBarMenuItem.ActionBarMenuItemSearchListener {

    private final ReportContentActivity activity;

    /* package */ ReportSearchListener(ReportContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canCollapseSearch() {
        return true;
    }

    @Override
    public void onSearchCollapse() {
        activity.clearFilterChips();
        activity.gridChart.clearFilter();
    }

    @Override
    public void onSearchExpand() {
        activity.clearFilterChips();
    }

    @Override
    public void onSearchPressed(EditText editText) {
        String editContent = editText.getText().toString().trim();
        // Blank or all-space input does nothing; only the trimmed text is searched.
        if (!editContent.equals("") && editContent != null) {
            this.activity.searchReport(editContent);
        }
    }
}
