/*
 * Handles two message codes for the inventory menu activity: code 0 carries a cookie that is
 * stored and used to load, and code 1 carries an error text to show.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Handler;
import android.os.Message;

class InventoryMenuHandler extends Handler {
    final InventoryMenuActivity activity;

    InventoryMenuHandler(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Progress is hidden before loading starts; msg.obj must be non-null for toString.
                activity.showProgress(false, null);
                activity.setCookieAndLoad(msg.obj.toString());
                break;
            case 1:
                // The error text goes into the progress call so it can be shown to the user.
                activity.showProgress(false, msg.obj.toString());
                break;
        }
    }
}
