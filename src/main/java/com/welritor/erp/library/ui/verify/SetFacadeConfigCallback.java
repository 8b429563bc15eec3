/*
 * Handles the SetTerminalAppServer reply for FacadeSelectView. It always shows the tools again
 * before reading the result.
 */
package com.welritor.erp.library.ui.verify;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class SetFacadeConfigCallback implements BaseClient.Callback {
    final FacadeSelectView view;

    SetFacadeConfigCallback(FacadeSelectView view) {
        this.view = view;
    }

    @Override
    public void onResult(Message msg, Message error) {
        view.setToolsHidden(false);
        // A non-empty response text is shown in both the label and a toast, and the binding is not
        // reloaded. An empty response clears the label and calls refreshFacadeList, whose handler
        // decides the next step.
        if (error == null) {
            ResponseProtocol<String> responseProtocol = (ResponseProtocol<String>) msg.protocol;
            String data = responseProtocol.getResponse();
            view.setSelectedFacade(data);
            if (!TextUtils.isEmpty(data)) {
                Toast.makeText(view.getContext(), data, Toast.LENGTH_SHORT).show();
            } else {
                view.refreshFacadeList();
            }
        } else {
            // An error only sets the label to the error message, with no toast and no reload.
            view.setSelectedFacade(error.msg);
        }
    }
}
