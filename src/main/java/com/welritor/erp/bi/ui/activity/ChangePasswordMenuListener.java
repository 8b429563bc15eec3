/*
 * Routes action bar menu clicks for ChangePasswordActivity: item id -1 closes the screen and id 1
 * submits the password form; other ids are ignored.
 */
package com.welritor.erp.bi.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class ChangePasswordMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final ChangePasswordActivity activity;

    ChangePasswordMenuListener(ChangePasswordActivity activity2) {
        super();
        activity = activity2;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        } else if (id == 1) {
            activity.submitPassword();
        }
    }
}
