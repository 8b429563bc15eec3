/*
 * Mutable holder for a parsed reply value: response stays null until setResponse, and toString
 * includes it.
 */
package com.welritor.android.network.protocol;

/**
 * The parsed reply of a request.
 */
public class ResponseProtocol<T> {
    private T response;

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ResponseProtocol{response=" + response + '}';
    }
}
