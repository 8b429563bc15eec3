/*
 * Maps ERPAuthActivity action bar clicks: item -1 finishes the activity, and item 1 submits the
 * form through onDonePressed.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.android.ui.ActionBar.ActionBar;

class ERPAuthMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final ERPAuthActivity activity;

    ERPAuthMenuListener(ERPAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        } else if (id == 1) {
            activity.onDonePressed();
        }
    }
}
