/*
 * Asks the server to mark one message read through a session request. The response goes to a
 * MarkReadListener. A null or empty guid sends nothing.
 */
package com.welritor.erp.library.ui.message;

import android.content.Context;

import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.StringHelper;

public class MessageReadMarker {

    public static void markRead(Context context, String guid) {
        if (!StringHelper.isNullOrEmpty(guid)) {
            HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "MarkMessageReaded", guid);
            SessionRequestSender.sendSessionRequest(context, "facade_app", params, new MarkReadListener());
        }
    }


}
