/*
 * Maps a session key to the Request.axd endpoint of the application server cached for it.
 */
package com.welritor.erp.library.auth2;

import android.text.TextUtils;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;

public class RequestUrls {
    public static String getRequestUrl(String requestKey) {
        return resolveRequestUrl(requestKey);
    }

    private static String resolveRequestUrl(String requestKey) {
        // Null when no facade is cached, and empty when the facade has no URL. Otherwise the
        // suffix is appended, e.g. host/app becomes host/app/Request.axd.
        String url = null;
        FacadesEntity facade = SessionCache.getInstance().getFacade(requestKey);
        if (facade != null) {
            url = facade.getUrl();
            if (!TextUtils.isEmpty(url)) {
                url = String.format("%s/Request.axd", url);
            }
        }
        return url;
    }
}
