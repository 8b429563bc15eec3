/*
 * Handles the result of the menu request. It first stops the refresh indicator, then passes the
 * response's data table to showMenus. On an error it passes null instead and shows the error
 * message as a short toast.
 */
package com.welritor.erp.bi.ui.fragment;

import com.welritor.android.network.BaseClient.Callback;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.config.MessageHelper;

class MenuResultCallback implements Callback {

    final MenuFragment fragment;

    MenuResultCallback(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message result, Message error) {
        fragment.stopRefreshing();
        if (error == null) {
            // Expects a ResponseProtocol whose response is an RCPDataTable; any other type throws
            // ClassCastException.
            ResponseProtocol response = (ResponseProtocol) result.protocol;
            RCPDataTable dataTable = (RCPDataTable) response.getResponse();
            fragment.showMenus(dataTable);
        } else {
            fragment.showMenus(null);
            MessageHelper.showShortToast(fragment.getActivity(), error.msg);
        }
    }
}
