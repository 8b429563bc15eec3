/*
 * Describes one query request for the network layer. The URL is baseUrl joined to path, and the
 * body is a map of UserGuid, QueryType and the Gson JSON of params. The optional UserGuidProvider
 * is asked on every getParams call, so the GUID sent is the one current at send time.
 * hasResponseError and parserResponseError inspect the raw reply text.
 */
package com.welritor.erp.library.auth2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welritor.android.network.core.NetAccesser;
import com.welritor.android.network.protocol.IProtocol;

import java.util.HashMap;
import java.util.Map;

public class QueryProtocol implements IProtocol {
    private final String baseUrl;
    private final String path;
    private final String queryType;
    private final Object params;
    private UserGuidProvider userGuidProvider;

    public QueryProtocol(String baseUrl, String path, String queryType, Object params) {
        this.baseUrl = baseUrl;
        this.path = path;
        this.queryType = queryType;
        this.params = params;
    }

    public QueryProtocol setUserGuidProvider(UserGuidProvider userGuidProvider) {
        this.userGuidProvider = userGuidProvider;
        return this;
    }

    public Map<String, String> buildRequestParams() {
        Map<String, String> paramsMap = new HashMap<>();
        String userGuid = null;
        if (userGuidProvider != null) {
            userGuid = userGuidProvider.getUserGuid();
        }
        // A missing provider or an empty GUID is sent as an empty string, never omitted.
        paramsMap.put("UserGuid", TextUtils.isEmpty(userGuid) ? "" : userGuid);
        paramsMap.put("QueryType", queryType);
        // Gson writes a null params as the text null.
        paramsMap.put("Params", new Gson().toJson(params));
        return paramsMap;
    }

    @Override
    public Object getParams() {
        return this.buildRequestParams();
    }

    @Override
    public String getUrl() {
        // Joined with no separator, so a path of /q on a base of host/app gives host/app/q.
        return baseUrl + path;
    }

    @Override
    public int hasResponseError(String response) {
        // Gives -1 for an empty reply or one without the error=1; marker, otherwise the marker's
        // position, e.g. 0 for error=1;msg=x.
        return TextUtils.isEmpty(response) ? -1 : response.indexOf("error=1;");
    }

    @Override
    public String parserResponseError(int status_code, String response) {
        String description;
        try {
            description = NetAccesser.ReadError(status_code, response);
        } catch (Exception e) {
            // If reading the error throws, the exception's message is returned instead.
            description = e.getMessage();
        }
        return description;
    }
}
