/*
 * Turns the facade lookup response into a handler message: what 0 carries the facade URL after it
 * is saved, what 1 means the response held no usable URL, and what 2 carries the network error
 * text.
 */
package com.welritor.erp.library.account;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.util.HashMap;

final class FacadeUrlCallback implements BaseClient.Callback {
    final Handler handler;
    final Context context;

    FacadeUrlCallback(Handler h, Context c) {
        this.handler = h;
        context = c;
    }

    @Override
    public void onResult(Message msg, Message err) {
        if (err == null) {
            HashMap<String, Object> facade = (HashMap<String, Object>) ((ResponseProtocol) msg.protocol).getResponse();
            String facadeUrl = null;
            // A null map, an empty map and a missing FACADEURL key all leave facadeUrl null, so
            // each of them ends in the what 1 branch, the same as an empty string.
            if (facade != null && facade.size() > 0 && facade.containsKey("FACADEURL")) {
                Object url = facade.get("FACADEURL");
                facadeUrl = (String) url;
            }
            if (TextUtils.isEmpty(facadeUrl)) {
                android.os.Message.obtain(handler, 1).sendToTarget();
            } else {
                // The URL is persisted first and only then posted, so the message follows the
                // stored value.
                TerminalAppServerLoader.saveAppFacade(context, facadeUrl);
                android.os.Message.obtain(handler, 0, facadeUrl).sendToTarget();
            }
        } else {
            android.os.Message.obtain(handler, 2, err.msg).sendToTarget();
        }
    }
}
