/*
 * Picks the API base URL: a fixed test address while setUseTestServer(true) is in effect,
 * otherwise the URL of the app_server facade cached in SessionCache, or a fixed default when none
 * is cached.
 */
package com.welritor.erp.library.auth;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;

public class ServerAddress {

    private static boolean useTestServer = false;

    public static String getServerUrl() {
        String url;
        if (useTestServer) {
            url = "http://203.0.113.10/api/";
        } else {
            FacadesEntity facade = SessionCache.getInstance().getFacade("app_server");
            url = facade == null ? "http://im.example/api/" : facade.getUrl();
        }
        return url;
    }

    public static void setUseTestServer(boolean useTestServer) {
        ServerAddress.useTestServer = useTestServer;
    }
}
