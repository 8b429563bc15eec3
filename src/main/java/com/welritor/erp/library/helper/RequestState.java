package com.welritor.erp.library.helper;

import android.content.Context;

import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;

/**
 * Tracks one paged request at a time: whether it is running, whether another page exists, and
 * the last error. Requests go through ConnectManager and log in again under appKey when the
 * session has expired.
 */
public class RequestState {
    public final String appKey;
    private final Context context;
    private boolean loading;
    private boolean hasMore;
    private String errorMessage;

    public RequestState(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void refresh(Connect connect) {
        loading = true;
        errorMessage = null;
        ConnectManager.getInstance().request(context, connect, new DbAuthTokenHandler(context, appKey));
    }

    /**
     * Ends the running request successfully.
     */
    public void setHasNextPage(boolean hasNextPage) {
        loading = false;
        errorMessage = null;
        hasMore = hasNextPage;
    }

    /**
     * Ends the running request with an error; the page state is kept.
     */
    public void setError(String message) {
        loading = false;
        errorMessage = message;
    }

    public void cancelRequest(Class<?> initiator) {
        ConnectManager.getInstance().destroyInitiator(initiator);
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean hasError() {
        return errorMessage != null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
