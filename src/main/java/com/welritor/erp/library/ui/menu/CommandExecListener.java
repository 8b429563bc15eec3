/*
 * Receives the reply of a stored-procedure run for one command and reports it to the presenter as
 * a status code and a message.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

class CommandExecListener extends Listener {
    final MenuCommandPresenter presenter;
    final MenuCommandItem command;

    CommandExecListener(MenuCommandPresenter presenter, MenuCommandItem command) {
        this.presenter = presenter;
        this.command = command;
    }

    public void onMapResult(HashMap<String, Object> map) {
        // The reply map must hold RETURNMSG and a numeric RETURNVALUE. That number is passed on
        // unchanged as the status code, while a network error always reports status 1.
        String msg = map.get("RETURNMSG").toString();
        int code = Integer.parseInt(map.get("RETURNVALUE").toString());
        presenter.notifyResult(command, code, msg);
    }

    @Override
    public void onError(NetroidError error) {
        presenter.notifyResult(command, 1, error.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        onMapResult((HashMap<String, Object>) response);
    }
}
