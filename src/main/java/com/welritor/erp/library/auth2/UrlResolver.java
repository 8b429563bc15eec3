/*
 * Lazily created shared instance whose getUrl returns the token SessionCache holds for a key, or
 * null for a null or empty key.
 */
package com.welritor.erp.library.auth2;

import android.text.TextUtils;

import com.welritor.erp.library.http.SessionCache;

public class UrlResolver {
    private static volatile UrlResolver instance = null;

    UrlResolver() {

    }

    public static UrlResolver getInstance() {
        // Double-checked locking: the volatile field is read once into a local, and the lock is
        // taken only while no instance exists.
        UrlResolver localInstance = instance;

        if (localInstance == null) {
            synchronized (UrlResolver.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new UrlResolver();
                }
            }
        }
        return localInstance;
    }

    public String getUrl(String requestKey) {
        String url = null;
        if (!TextUtils.isEmpty(requestKey)) {
            url = SessionCache.getInstance().getToken(requestKey);
        }
        return url;
    }
}
