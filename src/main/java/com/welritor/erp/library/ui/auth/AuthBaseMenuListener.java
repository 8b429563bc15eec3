/*
 * Routes action bar clicks in the auth flow to the activity. Item 1 runs the current page's next
 * step, and item -1 runs the activity's back handling.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.android.ui.ActionBar.ActionBar;

class AuthBaseMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final AuthBaseActivity activity;

    AuthBaseMenuListener(AuthBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == 1) {
            activity.views[activity.currentViewNum].onNextPressed();
        } else if (id == -1) {
            activity.onBackPressed();
        }
    }
}
