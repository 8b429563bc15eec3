/*
 * Sends taps on LoginPanelView's account-set label or setup entry to showDatabaseList, which opens
 * the list dialog only when a server URL is configured.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class DatabaseInfoClickListener implements View.OnClickListener {
    final LoginPanelView view;

    DatabaseInfoClickListener(LoginPanelView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showDatabaseList();
    }
}
