/*
 * Carries either a parsed result or an error from execute to deliver, which picks the listener
 * method by the error field alone.
 */
package com.welritor.rcp.http;

/**
 * The parsed outcome of a request: a result, or an error.
 */
public class Response<T> {
    public final T result;
    public final NetroidError errorDetail;

    private Response(T result, NetroidError errorDetail) {
        this.result = result;
        this.errorDetail = errorDetail;
    }

    public static <T> Response<T> success(T result, NetworkResponse response) {
        return new Response<T>(result, null);
    }

    public static <T> Response<T> error(NetroidError error) {
        return new Response<T>(null, error);
    }

    public boolean isSuccess() {
        // A success with a null result still counts as a success.
        return errorDetail == null;
    }
}
