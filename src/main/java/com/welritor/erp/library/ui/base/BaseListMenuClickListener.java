/*
 * Routes action-bar menu clicks for the owning BaseListActivity. Only id -1 is handled, as back,
 * and every other id is ignored.
 */
package com.welritor.erp.library.ui.base;

import com.welritor.android.ui.ActionBar.ActionBar.ActionBarMenuOnItemClick;

class BaseListMenuClickListener extends ActionBarMenuOnItemClick {
    final BaseListActivity activity;

    BaseListMenuClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        }
    }
}
