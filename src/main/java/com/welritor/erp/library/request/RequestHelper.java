/*
 * Sends a Connect through the shared ConnectManager with a DbAuthTokenHandler for the chosen
 * service; the two-argument form defaults the service to "facade_app".
 */
package com.welritor.erp.library.request;

import android.content.Context;

import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;

public class RequestHelper {

    public static void request(Context context, Connect connect) {
        request(context, "facade_app", connect);
    }

    public static void request(Context context, String service, Connect connect) {
        ConnectManager.getInstance().request(context, connect, new DbAuthTokenHandler(context, service));
    }

}
