/*
 * Builds the request parts for a handler-based facade call and reads errors back from its reply.
 * getUrl joins the base URL, the handler name and the query type, and getParams turns the token,
 * the query type and the JSON-serialized arguments into three form fields, which RMConnect posts
 * as a form body. On the reply side, hasResponseError looks for an "error=1;" marker in the
 * Content-Type header, and parserResponseError then Base64-decodes the ERRORINFO field as UTF-8
 * text. withToken must run before getParams for the token to be sent.
 */
package com.welritor.android.network.protocol;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.welritor.android.helper.Base64Helper;
import com.welritor.android.io.json.JacksonMapper;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class FacadeProtocol implements IProtocol<Map<String, String>> {
    protected final String mUrl;
    protected final String mHandlerName;
    protected final String mQueryType;
    protected final Object mArgs;
    protected String mToken;

    public FacadeProtocol(String url, String handlerName, String queryType, Object args) {
        this.mUrl = url;
        this.mHandlerName = handlerName;
        this.mQueryType = queryType;
        this.mArgs = args;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> paramMap = new HashMap<>();
        // A null or empty token is sent as an empty string, so the UserGuid key is always present.
        paramMap.put("UserGuid", TextUtils.isEmpty(mToken) ? "" : mToken);
        paramMap.put("QueryType", mQueryType);
        String params = "";
        try {
            // Null args are replaced by "", which Jackson writes as the JSON string literal made
            // of two quote characters.
            params = JacksonMapper.getInstance().writeValueAsString(mArgs == null ? "" : mArgs);
        } catch (JsonProcessingException e) {
            // The checked Jackson error is rethrown unchecked, so it reaches whoever builds the
            // request body.
            throw new IllegalArgumentException("Args could not be serialized", e);
        }
        paramMap.put("Params", params);
        return paramMap;
    }

    @Override
    public String getUrl() {
        // No separator is added: mUrl "svc/", handler "Main" and query type "Load" give
        // "svc/Main#Load", so the base URL must end with its own separator.
        return String.format("%s#%s", mUrl.concat(mHandlerName), mQueryType);
    }

    @Override
    public int hasResponseError(String contentType) {
        // Returns the marker's position, or -1 when it is absent or the header is empty; callers
        // treat any value of 0 or more as an error.
        return !TextUtils.isEmpty(contentType) ? contentType.indexOf("error=1;") : -1;
    }

    @Override
    public String parserResponseError(int index, String contentType) {
        try {
            // The index argument is not used; the header is split on ';' and the first field
            // starting with ERRORINFO= wins.
            String[] splitArrays = contentType.split(";");
            for (int i = 0; i < splitArrays.length; i++) {
                if (splitArrays[i].startsWith("ERRORINFO=")) {
                    byte[] bytes = Base64Helper.decrypt(splitArrays[i].replace("ERRORINFO=", ""));
                    return new String(bytes, Charset.forName("UTF-8"));
                }
            }
            // "" means the error marker was present but no ERRORINFO field was found.
            return "";
        } catch (Exception e) {
            // Decoding failures are reported as text instead of thrown, so the result may be the
            // exception's message, which can be null.
            return e.getMessage();
        }
    }

    @Override
    public String toString() {
        return "FacadeProtocol{" +
                "url=" + (mUrl == null ? "" : mUrl) +
                ", handlerName=" + (mHandlerName == null ? "" : mHandlerName) +
                ", queryType=" + (mQueryType == null ? "" : mQueryType) +
                ", arg=" + (mArgs == null ? "" : mArgs.toString()) +
                ", token=" + (mToken == null ? "" : mToken) +
                '}';
    }

    /**
     * Mutates this instance and returns it, so it can be chained after the constructor.
     */
    public FacadeProtocol withToken(String token) {
        this.mToken = token;
        return this;
    }
}
