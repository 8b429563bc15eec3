package com.welritor.erp.library.account;

import android.content.Context;
import android.os.Handler;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.JSONCParser;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.http.SessionCache;

import java.util.HashMap;

/**
 * The ERP application server bound to this device and package on the terminal server; it becomes
 * the facade "facade_app".
 */
public class TerminalAppServerLoader {

    /**
     * Reports to the handler: what 0 with the server's URL, 1 when none is bound, 2 with the error
     * text.
     */
    public static void loadTerminalAppServer(Context context, Handler handler) {
        loadTerminalAppServer(context, handler, null);
    }

    /**
     * Sends the request with the tag, so FacadeClient.cancel(tag) stops it and its report.
     */
    public static void loadTerminalAppServer(Context context, Handler handler, Object tag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("DEVICEID", UniqueIdHelper.getUniqueId(context));
        params.put("APPPACKAGE", PackageNameHelper.getPackageName(context));
        Message message = SessionManager.buildAuthMessage("GetTerminalAppServer", params, new JSONCParser<>(HashMap.class));
        FacadeClient.requestFacade(context, message, tag, new FacadeUrlCallback(handler, context), SessionManager.createAuthTokenHandler(context));
    }

    public static void saveAppFacade(Context context, String facadeUrl) {
        SessionCache.getInstance().putFacade("facade_app", facadeUrl);
    }
}
