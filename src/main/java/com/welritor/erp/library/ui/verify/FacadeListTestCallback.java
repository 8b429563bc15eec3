/*
 * Handles the reply to the test-mode facade-list request that
 * FacadeSelectView.getFacadeListTop1ForTest sends. It first shows the view's tools again. It then
 * takes only the first list entry, turns it into an argument bundle with
 * AppFacadeListFragment.buildFacadeArgs, and passes it to applyFacadeBundle, which binds that
 * server.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.ui.preference.AppFacadeListFragment;

import java.util.LinkedHashMap;
import java.util.List;

class FacadeListTestCallback implements BaseClient.Callback {
    final FacadeSelectView view;

    FacadeListTestCallback(FacadeSelectView view) {
        this.view = view;
    }

    @Override
    public void onResult(Message msg, Message error) {
        view.setToolsHidden(false);
        if (error == null) {
            ResponseProtocol<List<LinkedHashMap<String, String>>> responseProtocol = (ResponseProtocol<List<LinkedHashMap<String, String>>>) msg.protocol;
            List<LinkedHashMap<String, String>> result = responseProtocol.getResponse();
            // A null or empty list clears the label and binds nothing, so the page waits for a
            // manual choice.
            if (result == null || result.size() <= 0) {//没有数据
                view.setSelectedFacade("");
            } else {
                LinkedHashMap<String, String> value = result.get(0);
                Bundle data = AppFacadeListFragment.buildFacadeArgs(value);
                view.applyFacadeBundle(data);
            }
        } else {
            // On error the label shows the error message instead of a server name.
            view.setSelectedFacade(error.msg);
        }
    }
}
