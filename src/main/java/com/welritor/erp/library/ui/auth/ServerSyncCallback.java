/*
 * Forwards the sync outcome to the activity, which opens login or settings depending on the status
 * flag.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.erp.library.auth.AuthSyncListener;

class ServerSyncCallback implements AuthSyncListener {
    final ServerSyncView view;

    ServerSyncCallback(ServerSyncView view) {
        this.view = view;
    }

    @Override
    public void onSyncFinished(boolean status) {
        view.activity.openLoginOrSettings(status);
    }
}
