/*
 * Turns an option picked in the filter dialog into a filter chip, then shows the keyboard on the
 * search field again.
 */
package com.welritor.erp.library.ui.phone;

import android.content.DialogInterface;

import com.welritor.android.AndroidUtilities;

import java.util.List;

class ReportFilterItemClickListener implements DialogInterface.OnClickListener {

    private final ReportContentActivity activity;
    /**
     * This is a raw list whose elements must be Strings. Its order must match the dialog's item
     * positions, because which indexes it directly.
     */
    private final List options;

    /* package */ ReportFilterItemClickListener(ReportContentActivity activity, List options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.addFilterChip((String) this.options.get(which));
        AndroidUtilities.showKeyboard(this.activity.searchItem.getSearchField());
    }
}
