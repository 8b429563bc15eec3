/*
 * Sends the action bar back button (id -1) and the done item (id 0) to the activity's back
 * handling. Done is ignored while a device check is running.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.android.ui.ActionBar.ActionBar;

class ERPSettingMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final ERPSettingActivity activity;

    ERPSettingMenuListener(ERPSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        } else if (id == 0) {
            if (!activity.checking) {
                activity.onBackPressed();
            }
        }
    }
}
