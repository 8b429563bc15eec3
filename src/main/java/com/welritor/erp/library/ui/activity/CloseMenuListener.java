/*
 * Ends the owning WebActivity when the action bar reports item id -1. Every other id is ignored.
 */
package com.welritor.erp.library.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class CloseMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final WebActivity activity;

    CloseMenuListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
