/*
 * Handles the permission-check reply for one command and either lets the command go ahead or
 * reports a failure.
 */
package com.welritor.erp.library.ui.menu;

import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class CommandRightListener extends Listener {
    final MenuCommandPresenter presenter;
    final MenuCommandItem command;

    CommandRightListener(MenuCommandPresenter presenter, MenuCommandItem command) {
        this.presenter = presenter;
        this.command = command;
    }

    public void onSingleResult(String message) {
        // An empty reply means permission is granted, so the presenter runs the command's
        // procedure or notifies its listeners. Any text counts as a denial and is reported with
        // status 1.
        if (TextUtils.isEmpty(message)) {
            presenter.addListener(command);
        } else {
            presenter.notifyResult(command, 1, message);
        }
    }

    @Override
    public void onError(NetroidError error) {
        presenter.notifyResult(command, 1, error.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        onSingleResult((String) response);
    }
}
