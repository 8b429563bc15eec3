/*
 * A FacadeRequest that, on a timeout, logs in again through its RequestFactory and only then
 * resends. retryRequest attaches a RetryFacadeHandler to the login request, and that handler
 * resends this request or fails it.
 */
package com.welritor.erp.library.http;

import com.welritor.erp.library.RootApplication;
import com.welritor.rcp.http.DefaultRetryPolicy;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.IRequestToken;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.NetroidLog;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.RequestSingleton;
import com.welritor.rcp.http.request.FacadeRequest;

public class RetryFacadeRequest<T> extends FacadeRequest<T> {

    private final RequestFactory requestFactory;

    public RetryFacadeRequest(String handlerName, HttpRequestParams requestParams, IRequestToken requestToken, RequestFactory requestFactory, Listener<T> listener) {
        super(handlerName, requestParams, requestToken, listener);
        this.requestFactory = requestFactory;
        // DefaultRetryPolicy arguments: 5000 ms initial timeout, 3 retries, and a backoff
        // multiplier of 1.0.
        setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
    }

    private Request retryRequest() {
        // Passes this request's URL where createRequest expects a query type.
        return requestFactory.createRequest(getUrl(), new RetryFacadeHandler(this));
    }

    /**
     * Goes straight to FacadeRequest's error delivery, so RetryFacadeHandler can fail the request
     * without passing the timeout check again.
     */
    final void deliverErrorDirect(NetroidError exception) {
        super.deliverError(exception);
    }

    @Override
    public void deliverError(NetroidError exception) {
        // The resent copy has a null requestFactory, so only the first timeout triggers a login.
        if (exception.isRequestTimeout && this.requestFactory != null) {
            RequestSingleton.getInstance(RootApplication.applicationContext)
                    .addToRequestQueue(retryRequest());
        } else {
            super.deliverError(exception);
        }
        // Runs for every error, including timeouts that were turned into a login.
        NetroidLog.e(exception, "Unhandled exception %s", exception.toString());
    }
}
