/*
 * Turns the server reply to a command request into a result for the presenter's listeners.
 */
package com.welritor.erp.library.ui.menu;

import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class CommandMessageListener extends Listener {
    final MenuCommandPresenter presenter;
    final MenuCommandItem command;

    CommandMessageListener(MenuCommandPresenter presenter, MenuCommandItem command) {
        this.presenter = presenter;
        this.command = command;
    }

    public void onSingleResult(String message) {
        // A null or empty reply means success and gives status 0. Any text is taken as an error
        // message and gives status 1.
        int status = TextUtils.isEmpty(message) ? 0 : 1;
        presenter.notifyResult(command, status, message);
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
