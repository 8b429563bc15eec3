/*
 * Describes the signed-in user. The id comes from the session token of the app_server facade, and
 * the avatar and nickname come from a server info map.
 */
package com.welritor.erp.library.model;

import com.welritor.erp.library.http.SessionCache;

import java.util.Map;

public class UserEntity {
    public final String avatarUrl;
    public final String nick;
    public final String userId;

    public UserEntity(Map<String, String> infoData) {
        userId = (String) SessionCache.getInstance().getFacade("app_server").handleToken().first;
        // A null or empty map leaves avatar and nickname null, but the id is still read from the
        // session.
        if (infoData != null && infoData.size() > 0) {
            avatarUrl = infoData.get("AVATARURL");
            nick = infoData.get("USERNICK");
        } else {
            avatarUrl = null;
            nick = null;
        }
    }
}
