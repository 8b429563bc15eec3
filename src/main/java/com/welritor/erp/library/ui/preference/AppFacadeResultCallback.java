/*
 * Handles the facade list reply for AppFacadeListFragment. Loading is ended first, then the list
 * of string maps from the reply goes to showFacades.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.util.LinkedHashMap;
import java.util.List;

class AppFacadeResultCallback implements BaseClient.Callback {
    final AppFacadeListFragment fragment;

    AppFacadeResultCallback(AppFacadeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message response, Message error) {
        fragment.setLoading(false);
        if (error == null) {
            // On success the no-data message is set and the list is passed as it is, possibly
            // null. On error the error text is set and showFacades gets null.
            fragment.setMessage("无数据");
            ResponseProtocol<List<LinkedHashMap<String,String>>> protocol = (ResponseProtocol<List<LinkedHashMap<String,String>>>) response.protocol;
            List<LinkedHashMap<String,String>> data = protocol.getResponse();
            fragment.showFacades(data);
        } else {
            fragment.setMessage(error.msg);
            fragment.showFacades(null);
        }
    }
}
