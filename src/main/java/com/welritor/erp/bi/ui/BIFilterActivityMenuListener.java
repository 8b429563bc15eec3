/*
 * Relays action bar item clicks to the filter activity: id -1 cancels and finishes it, and every
 * other id is ignored.
 */
package com.welritor.erp.bi.ui;

import com.welritor.android.ui.ActionBar.ActionBar;

class BIFilterActivityMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final BIFilterActivity activity;

    BIFilterActivityMenuListener(BIFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        switch (id) {
            case -1:
                activity.finishWithCancel();
                break;
        }
    }
}
