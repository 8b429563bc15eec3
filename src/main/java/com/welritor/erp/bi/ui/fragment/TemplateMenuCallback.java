/*
 * Handles the reply to the template menu request. The spinner is stopped first. A null response
 * counts as success: the table carried by the request's protocol is parsed into entries for
 * setItems. A non-null response clears the menu and shows its msg as a short toast.
 */
package com.welritor.erp.bi.ui.fragment;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.config.MessageHelper;

import java.util.ArrayList;

class TemplateMenuCallback implements BaseClient.Callback {

    final TemplateMenuFragment fragment;

    TemplateMenuCallback(TemplateMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message request, Message response) {
        fragment.stopRefreshing();
        if (response == null) {
            ResponseProtocol protocol = (ResponseProtocol) request.protocol;
            RCPDataTable rcpDataTable = (RCPDataTable) protocol.getResponse();
            ArrayList<TemplateMenuEntry> items = fragment.parseMenuItems(rcpDataTable);
            fragment.setItems(items);
        } else {
            fragment.setItems(null);
            MessageHelper.showShortToast(fragment.getActivity(), response.msg);
        }
    }
}
