package com.welritor.rcp.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One HTTP request run by RequestSingleton's queue. Method 0 is GET, any other value POST. The reply
 * is turned into a result by parseNetworkResponse and handed to the listener on the main thread.
 */
public abstract class Request<T> {
    private final int method;
    private final String url;
    private final Listener<T> listener;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1.0f);
    private boolean forceUpdate = false;
    private long cacheExpireTime = 0;
    private volatile boolean canceled = false;

    public Request(int method, String url, Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Listener<T> getListener() {
        return listener;
    }

    /**
     * Key of the cached reply; the URL unless a subclass says otherwise.
     */
    public String getCacheKey() {
        return getUrl();
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Asks the server even while a cached reply is valid; the new reply replaces the cached one.
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /**
     * Successful replies are cached for this long; without it nothing is cached.
     */
    public void setCacheExpireTime(TimeUnit timeUnit, int amount) {
        this.cacheExpireTime = timeUnit.toMillis(amount);
    }

    public long getCacheExpireTime() {
        return cacheExpireTime;
    }

    public boolean shouldCache() {
        return cacheExpireTime > 0;
    }

    /**
     * The listener hears nothing more of a cancelled request.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /**
     * Form fields of the body; null for none.
     */
    public Map<String, String> getParams() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * The params, form-encoded in UTF-8; null when there are none.
     */
    public byte[] getBody() throws NetroidError {
        Map<String, String> params = getParams();
        if (params == null || params.size() == 0) {
            return null;
        }
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encoded.append('=');
                encoded.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            return encoded.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new NetroidError(e);
        }
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public void deliverSuccess(T response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    public void deliverError(NetroidError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
