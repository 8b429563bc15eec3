/*
 * Runs one synchronous query through a NetAccesser and wraps either the converted result or an
 * error in a Response. load sends the token from the optional IRequestToken. On an UNLOGIN error,
 * and only when a login helper is set, it logs in again through executeSync. Subclasses override
 * convert to build T from the raw result, and they track state with setResponse, clearResponse and
 * the onLoad hooks.
 */
package com.welritor.erp.library.http.loader;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.http.LoginAwareRequestFactory;
import com.welritor.rcp.NetAccesser;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.IRequestToken;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.Response;

public class DataLoader<T> {

    private NetAccesser accesser;
    private LoginAwareRequestFactory loginHelper;

    //Token提供者
    private IRequestToken requestToken;
    private HttpRequestParams requestParams;

    /**
     * Last result stored by setResponse, or null after clearResponse.
     */
    protected Response<T> response;
    /**
     * Set at the start of load and cleared only by onLoadFinish or setResponse. load never clears
     * it itself, not even on an error.
     */
    private boolean loading;

    /**
     * The token provider and the login helper may be null: then no token is sent and an expired
     * session is not renewed.
     */
    public DataLoader(NetAccesser accesser, HttpRequestParams requestParams, IRequestToken requestToken,
                      LoginAwareRequestFactory loginHelper) {
        this.accesser = accesser;
        this.requestParams = requestParams;
        this.requestToken = requestToken;
        this.loginHelper = loginHelper;
    }

    protected void onLoadStart() {

    }

    protected void onLoadFinish() {
        loading = false;
    }

    protected Response<T> load(Context context) {
        this.loading = true;

        String action = requestParams.HandlerName;
        String methodName = requestParams.QueryType;
        Object requestData = requestParams.Args;
        try {
            // Null when no token provider was given, and that null is passed on to DoPostBack.
            String authToken = getAuthToken();

            Object result = this.accesser.DoPostBack(action, authToken, methodName, requestData);
            if (!accesser.HasError) {
                T convertObject;
                try {
                    convertObject = convert(result);
                } catch (Exception ex) {
                    // A failing convert becomes an APP error carrying the exception's message.
                    return Response.error(new NetroidError(ErrorType.APP, ex.getMessage()));
                }
                return Response.success(convertObject, null);
            } else {
                // Not logged in: log in again, if a login helper is set
                if (!TextUtils.isEmpty(accesser.exception) && accesser.exception.equalsIgnoreCase("UNLOGIN") && loginHelper != null) {
                    // executeSync returns null when the session was stored, otherwise an error
                    // text.
                    String errorMsg = this.loginHelper.executeSync(accesser);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        return Response.error(new NetroidError(errorMsg));
                    }
                } else {
                    return Response.error(new NetroidError(accesser.exception));
                }
            }
            // Reached only after a successful re-login. The query is not resent here and runs
            // again only if load is called again.
            return Response.error(new NetroidError("访问应用服务器异常"));
        } catch (Exception e) {
            // Any exception from getAuthToken or DoPostBack becomes an APP error with its message.
            return Response.error(new NetroidError(ErrorType.APP, e.getMessage()));
        }
    }

    protected Response<T> setResponse(Response<T> response) {
        this.loading = false;
        this.response = response;
        return this.response;
    }

    protected void clearResponse() {
        this.response = null;
    }

    protected T convert(Object jsonData) {
        // Unchecked cast: T is erased, so a wrong type fails where the caller uses the value, not
        // here.
        return (T) jsonData;
    }

    protected String getAuthToken() {
        return requestToken == null ? null : requestToken.getAuthToken();
    }

}
