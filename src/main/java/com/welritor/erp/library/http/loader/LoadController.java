/*
 * Tracks the state of a paged load: whether a request is in flight, whether more pages may exist,
 * and the last error. load resets the paging state and starts a request through
 * SessionRequestSender. The returned RetryFacadeRequest is kept so cancel can stop it. The caller
 * reports outcomes through setError, markError and retry, since nothing here watches the request
 * finish.
 */
package com.welritor.erp.library.http.loader;

import android.content.Context;

import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;

public class LoadController {

    private boolean loading = false;
    private boolean hasNextPage = true;
    private boolean hasError = false;
    private String errorMessage;
    private Context context;

    /**
     * Incremented by retry and reset to 0 by load.
     */
    private int retryCount = 0;
    private final String handlerName;

    /**
     * Only the latest request is held. A new startRequest replaces it, so cancel reaches only the
     * most recent one.
     */
    private RetryFacadeRequest request;

    public LoadController(Context context, String handlerName) {
        this.context = context;
        this.handlerName = handlerName;
        this.loading = false;
    }

    public void setError(String errorMessage) {
        loading = false;
        hasError = true;
        this.errorMessage = errorMessage;
    }

    protected void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean load(HttpRequestParams requestParams, Listener listener) {
        // Only load resets the retry counter and hasNextPage; a direct startRequest keeps
        // both.
        retryCount = 0;
        hasNextPage = true;
        return startRequest(requestParams, listener);
    }

    /**
     * Clears the error and takes the caller's hasNextPage, but sends nothing. The caller starts
     * the next request.
     */
    public void retry(boolean hasNextPage) {
        retryCount++;
        loading = false;
        hasError = false;
        errorMessage = null;
        setHasNextPage(hasNextPage);
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public boolean startRequest(HttpRequestParams requestParams, Listener listener) {
        this.loading = true;
        hasError = false;
        errorMessage = null;
        // Overwrites request even while an earlier one may still be running.
        request = SessionRequestSender.sendSessionRequest(context, handlerName, requestParams, listener);
        // Always returns true.
        return true;
    }

    public boolean hasErrorFlag() {
        return hasError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Like setError but with no message, so getErrorMessage returns null afterwards.
     */
    public void markError() {
        loading = false;
        hasError = true;
        errorMessage = null;

    }

    /**
     * Clears the flags even when no request was ever started.
     */
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
        loading = false;
        hasError = false;
        errorMessage = null;
    }

}
