/*
 * Routes the new-template action bar. Id -1 finishes without setting a result, leaving Android's
 * default RESULT_CANCELED, and id 0 runs the validating save.
 */
package com.welritor.erp.bi.ui;

import com.welritor.android.ui.ActionBar.ActionBar;

class NewTemplateMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final NewTemplateActivity activity;

    NewTemplateMenuListener(NewTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        } else if (id == 0) {
            activity.saveTemplate();
        }
    }
}
