package com.welritor.stub.server.app;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;

import java.util.Map;

/**
 * One app-server request: its query type, its arguments and the caller's SessionToken.
 */
final class AppCall {
    final String queryType;
    final JsonElement params;
    final String userGuid;

    AppCall(String queryType, JsonElement params, String userGuid) {
        this.queryType = queryType == null ? "" : queryType;
        this.params = params;
        this.userGuid = userGuid;
    }

    /** An argument as text, "" when missing. */
    String param(String name) {
        if (params == null || !params.isJsonObject()) {
            return "";
        }
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) params).entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isJsonNull()) {
                return entry.getValue().getAsString();
            }
        }
        return "";
    }

    /** The account the SessionToken names; an unknown or stale token is refused with UNLOGIN. */
    StandInData.AppUser user(StandInData data) throws ServerFault {
        StandInData.AppUser user = data.userOfToken(userGuid);
        if (user == null) {
            throw new ServerFault(ServerFault.UNLOGIN);
        }
        return user;
    }

    ServerFault unknownQuery() {
        return new ServerFault("未知的查询类型:" + queryType);
    }
}
