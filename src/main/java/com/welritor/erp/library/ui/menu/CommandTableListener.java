/*
 * Feeds the command table returned for a bill form into the presenter.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class CommandTableListener extends Listener {
    final MenuCommandPresenter presenter;

    CommandTableListener(MenuCommandPresenter presenter) {
        this.presenter = presenter;
    }

    public void onTableResult(RCPDataTable dataTable) {
        presenter.onCommandsLoaded(dataTable, false, null);
    }

    @Override
    public void onError(NetroidError error) {
        // On error a null table is passed, so the presenter clears its command list and reports
        // zero commands along with the message.
        presenter.onCommandsLoaded(null, true, error.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        onTableResult((RCPDataTable) response);
    }
}
